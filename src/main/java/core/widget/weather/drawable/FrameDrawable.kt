/*
 * The frame index is phase times the frame count; for example, 3 frames at phase 0.5 shows frame
 * 1. Meanwhile x runs from 0.4 to 0.6 of the width, and each frame is scaled to 80% of the width.
 */
package core.widget.weather.drawable

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/** Shows its frames one after another (about a second each), drifting across the top. */
class FrameDrawable(frames: Array<Drawable>) : EffectDrawable(frames, 1000L * frames.size) {
    override fun draw(canvas: Canvas) {
        val frame = items[(phase * items.size).toInt() % items.size]
        put(canvas, frame, bounds.width() * (0.4f + 0.2f * phase), bounds.height() * 0.2f, widthScale(frame, 0.8f))
    }
}
