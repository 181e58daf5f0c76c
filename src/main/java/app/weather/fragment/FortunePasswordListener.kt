/*
 * Handles the password dialog's buttons. A non-empty password closes the fragment's passwordPopup,
 * if there is one, and is stored through AdManager. An empty one only shows a toast asking for a
 * password. Cancel does nothing.
 */
package app.weather.fragment

import app.util.toast.ToastUtils
import android.text.TextUtils
import app.main.data.AdManager
import com.ralledex.weatherhd.view.dialog.InputPasswordDialogPopup
import com.ralledex.weatherhd.view.fragment.HDMyFragment

class FortunePasswordListener(private val fragment: HDMyFragment) : InputPasswordDialogPopup.OnPasswordListener {

    override fun onConfirm(password: String) {
        if (!TextUtils.isEmpty(password)) {
            val popup = fragment.passwordPopup
            if (null != popup) {
                popup.dismiss()
            }
            // The password is stored even when there is no popup to dismiss.
            AdManager.instance.setPassword(password)
        } else {
            ToastUtils.show("请输入密码")
        }
    }

    override fun cancel() {
    }
}
