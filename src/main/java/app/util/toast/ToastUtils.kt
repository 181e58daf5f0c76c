/*
 * Shows a short toast through the application context, so any caller can use it.
 */
package app.util.toast

import android.widget.Toast
import com.ralledex.weatherhd.App

object ToastUtils {
    @JvmStatic
    fun show(msg: String) = Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show()
}
