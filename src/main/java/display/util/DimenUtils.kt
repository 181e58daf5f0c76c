package display.util

import android.content.res.Resources

/**
 * Converts dp to pixels with the system density and rounds to the nearest pixel: 1.3 dp at density
 * 2.0 gives 3.
 */
object DimenUtils {
    @JvmStatic
    fun dpToPx(dp: Float) = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
