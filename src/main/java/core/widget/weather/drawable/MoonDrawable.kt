/*
 * Alpha follows a sine wave between 125 and 255 every 4 s. The moon is drawn 22% of the width
 * wide, centred at 75% across and 15% down.
 */
package core.widget.weather.drawable

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import kotlin.math.sin

/** The moon at the top right, its glow rising and falling. */
class MoonDrawable(moon: Drawable) : EffectDrawable(arrayOf(moon), 4000) {
    override fun draw(canvas: Canvas) {
        val alpha = 190 + (65 * sin(phase * 2 * Math.PI)).toInt()
        put(canvas, items[0], bounds.width() * 0.75f, bounds.height() * 0.15f, widthScale(items[0], 0.22f), alpha)
    }
}
