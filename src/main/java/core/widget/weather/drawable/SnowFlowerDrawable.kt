/*
 * Uses a 9 s cycle with 12 flakes plus 6 more per type level, and a small rightward drift as they
 * fall.
 */
package core.widget.weather.drawable

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/** Large snowflakes drifting down; a higher [type] gives more of them. */
class SnowFlowerDrawable(private val type: Int, flowers: Array<Drawable>) : EffectDrawable(flowers, 9000) {
    override fun draw(canvas: Canvas) = fall(canvas, 12 + 6 * type, 0.1f)
}
