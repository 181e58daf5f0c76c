/*
 * Snow effect on a 7000 ms cycle: type 0 gives 30 flakes and type 2 gives 60, each slanting
 * sideways as it falls.
 */
package core.app.main.effect

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import core.widget.weather.drawable.EffectDrawable

/** Snowflakes drifting down; a higher [type] gives more of them. */
class SnowDrawable(private val type: Int, flakes: Array<Drawable>) : EffectDrawable(flakes, 7000) {
    override fun draw(canvas: Canvas) = fall(canvas, 30 + 15 * type, 0.15f)
}
