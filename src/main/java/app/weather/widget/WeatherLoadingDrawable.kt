package app.weather.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeatherLoadingDrawable(private val sun: Drawable, private val cloud: Drawable) : Drawable(), Animatable {
    var scope: CoroutineScope? = null
    private var radius: Int = 0
    private var angle: Float = 0.toFloat()

    override fun draw(canvas: Canvas) {
        // Moves the origin to the sun's centre, and back at the end. For a width of 100, radius is
        // 40, so the sun fills 0..80.
        canvas.translate(radius.toFloat(), radius.toFloat())
        // Save and restore limit the rotation to the sun; the cloud is drawn unrotated.
        canvas.save()
        canvas.rotate(angle)
        sun.draw(canvas)
        canvas.restore()
        cloud.draw(canvas)
        canvas.translate(-radius.toFloat(), -radius.toFloat())
    }

    override fun isRunning(): Boolean {
        val scope = this.scope
        return if (scope == null) {
            false
        } else scope.isActive
    }


    override fun onBoundsChange(rect: Rect) {
        super.onBoundsChange(rect)
        radius = 2 * (rect.right - rect.left) / 5
        sun.setBounds(-radius, -radius, radius, radius)
        // Places the cloud from the sun's left edge across to 1.5 × radius, and from its centre
        // line down to 1.5 × radius.
        cloud.setBounds(-radius, 0, radius * 3 / 2, radius * 3 / 2)
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun start() {
        // The null check keeps a second start from launching another loop; stop clears scope so
        // start can run again.
        if (scope == null) {

            scope = CoroutineScope(SupervisorJob() + Dispatchers.Main).apply {
                launch {
                    while (isActive){
                        withContext(Dispatchers.Default){
                            // A 20 ms step at 4° per step is about 50 frames per second, one full
                            // turn in about 1.8 s.
                            delay(20)
                        }
                        angle += 4.0f
                        if (angle > 360.0f) {
                            angle = 0.0f
                        }
                        invalidateSelf()
                    }

                }
            }
        }
    }


    override fun stop() {
        scope?.cancel()
        scope = null // 释放资源
    }


}
