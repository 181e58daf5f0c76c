/*
 * Rotates the canvas a full turn every 20 s about the sun's centre. save and restore keep that
 * rotation away from later drawing.
 */
package core.widget.weather.drawable

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/** The sun turning slowly at the top right. */
class SunDrawable(sun: Drawable) : EffectDrawable(arrayOf(sun), 20000) {
    override fun draw(canvas: Canvas) {
        val x = bounds.width() * 0.75f
        val y = bounds.height() * 0.15f
        canvas.save()
        canvas.rotate(phase * 360, x, y)
        put(canvas, items[0], x, y, widthScale(items[0], 0.3f))
        canvas.restore()
    }
}
