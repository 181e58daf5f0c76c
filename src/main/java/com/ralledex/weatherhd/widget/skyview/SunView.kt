/*
 * Draws a half-circle arc with rise and set labels, plus a dot placed by how far the current time
 * lies between them. setTimes turns the "HH:mm" strings into minutes, stores the labels and a
 * ratio, then invalidates the view. onDraw reads only that stored state.
 */
package com.ralledex.weatherhd.widget.skyview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

/**
 * Sun or moon arc: rise time at the left, set time at the right, and a dot on the arc at the
 * current time while it is up.
 */
class SunView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var rise = ""
    private var set = ""
    /**
     * -1 means no position yet. onDraw draws the dot only for ratios in 0..1, so a current time
     * after the set time (ratio above 1) draws no dot.
     */
    private var ratio = -1f
    private val dp = resources.displayMetrics.density
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * dp
        color = 0x99FFFFFF.toInt()
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.YELLOW }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 12 * dp }

    /** Times as "HH:mm"; a set time before the rise time counts as the next day. */
    fun setTimes(start: String?, end: String?, current: String) {
        rise = start ?: ""
        set = end ?: ""
        val s = minutes(rise)
        var e = minutes(set)
        var c = minutes(current)
        // Equal times also add a day, so the divisor is never zero. Example: rise 18:00 is 1080
        // and set 06:00 becomes 1800; now 02:00 becomes 1560; the ratio is 480/720 ≈ 0.67.
        if (e <= s) e += 1440
        if (c < s) c += 1440
        ratio = (c - s).toFloat() / (e - s)
        invalidate()
    }

    /**
     * A missing or non-numeric part counts as 0, so an empty string gives 0 minutes.
     */
    private fun minutes(time: String) = time.split(":").let { (it[0].toIntOrNull() ?: 0) * 60 + (it.getOrNull(1)?.toIntOrNull() ?: 0) }

    override fun onDraw(canvas: Canvas) {
        val r = minOf(width / 2f, height - 24 * dp) - 4 * dp
        val cx = width / 2f
        val cy = height - 20 * dp
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, 180f, 180f, false, arcPaint)
        if (ratio in 0f..1f) {
            // The angle is π at ratio 0 (left end) and 0 at ratio 1 (right end). The sine is
            // subtracted because canvas y grows downward.
            val angle = Math.PI * (1 - ratio)
            canvas.drawCircle(cx + r * cos(angle).toFloat(), cy - r * sin(angle).toFloat(), 5 * dp, dotPaint)
        }
        canvas.drawText(rise, cx - r, height - 4 * dp, textPaint)
        canvas.drawText(set, cx + r - textPaint.measureText(set), height - 4 * dp, textPaint)
    }
}
