/*
 * Base class for the animated weather layers drawn over the background. Each instance has one
 * infinite linear ValueAnimator that drives the shared phase, and every update invalidates the
 * drawable. Subclasses read phase in draw() and place their items with put, fall and widthScale.
 * Visibility changes start or cancel the animator.
 */
package core.widget.weather.drawable

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import java.util.Random

/**
 * Base of the weather effects: [phase] runs from 0 to 1 every [period] ms and each step redraws.
 * It runs while visible (an ImageView showing it makes it visible) or after start().
 */
abstract class EffectDrawable(val items: Array<Drawable>, period: Long) : Drawable(), Animatable {
    var phase = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = period
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            phase = it.animatedValue as Float
            invalidateSelf()
        }
    }

    override fun start() = animator.start()

    override fun stop() = animator.cancel()

    override fun isRunning() = animator.isRunning

    /**
     * Hiding cancels the animator and leaves phase at its last value. Showing calls start, which
     * runs the cycle again from its beginning.
     */
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        if (visible) start() else stop()
        return super.setVisible(visible, restart)
    }

    /**
     * Alpha and colour filters on the whole drawable are ignored. Alpha for each item goes through
     * put instead.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    /** Draws [d] at [scale] times its own size, centred on (x, y). */
    fun put(canvas: Canvas, d: Drawable, x: Float, y: Float, scale: Float = 1f, alpha: Int = 255) {
        val w = d.intrinsicWidth * scale / 2
        val h = d.intrinsicHeight * scale / 2
        d.setBounds((x - w).toInt(), (y - h).toInt(), (x + w).toInt(), (y + h).toInt())
        d.alpha = alpha
        d.draw(canvas)
    }

    /** [count] of the items falling top to bottom, each with its own column, speed and start. */
    fun fall(canvas: Canvas, count: Int, drift: Float) {
        // The fixed seed yields the same random sequence on every frame. Each index therefore
        // keeps its column, speed and offset between redraws, and only phase moves them.
        val random = Random(7)
        for (i in 0 until count) {
            // Each item moves 1 or 2 heights per cycle. The random offset spreads out the starting
            // points, and % 1 wraps the item back to the top.
            val y = (phase * (1 + random.nextInt(2)) + random.nextFloat()) % 1f * bounds.height()
            val x = random.nextFloat() * bounds.width() + drift * y
            put(canvas, items[i % items.size], bounds.left + x % bounds.width(), bounds.top + y)
        }
    }

    /** Scale that makes [d] [part] of the bounds' width wide. */
    fun widthScale(d: Drawable, part: Float) = bounds.width() * part / d.intrinsicWidth
}
