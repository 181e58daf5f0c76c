/*
 * Draws nothing for most of each 3 s cycle. The first bolt shows while phase is in 0.1–0.16, at
 * 30% of the width; the second shows while phase is in 0.55–0.6, at 70%. Each bolt is 15% of the
 * width wide.
 */
package core.widget.weather.drawable

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/** Two lightning flashes per three seconds, one of each bolt. */
class LightningDrawable(first: Drawable, second: Drawable) : EffectDrawable(arrayOf(first, second), 3000) {
    override fun draw(canvas: Canvas) {
        val bolt = when (phase) {
            in 0.1f..0.16f -> items[0]
            in 0.55f..0.6f -> items[1]
            else -> return
        }
        put(canvas, bolt, bounds.width() * (if (bolt === items[0]) 0.3f else 0.7f), bounds.height() * 0.25f, widthScale(bolt, 0.15f))
    }
}
