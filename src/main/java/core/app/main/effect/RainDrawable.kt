/*
 * Rain effect: on each 1200 ms cycle it draws 20, 40 or 60 drops for types 0 to 2, falling with no
 * sideways drift.
 */
package core.app.main.effect

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import core.widget.weather.drawable.EffectDrawable

/** Falling raindrops; [type] 0, 1, 2 is light, moderate, heavy rain. */
class RainDrawable(private val type: Int, drops: Array<Drawable>) : EffectDrawable(drops, 1200) {
    override fun draw(canvas: Canvas) = fall(canvas, 20 + 20 * type, 0f)
}
