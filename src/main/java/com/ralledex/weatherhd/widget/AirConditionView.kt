package com.ralledex.weatherhd.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * AQI dial: a 300° track, its first [progress] degrees in the level colour, the AQI and its
 * category centred. The caller sets the fields and the text offsets, then invalidates.
 */
class AirConditionView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var aqi = 0
    var progress = 0f
    var condition = ""
    var numX = 0f
    var rangeX = 0f
    private val dp = resources.displayMetrics.density
    val numPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 26 * dp }
    val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 12 * dp }
    val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6 * dp
        strokeCap = Paint.Cap.ROUND
    }
    private val trackPaint = Paint(progressPaint).apply { color = 0x40FFFFFF }

    override fun onDraw(canvas: Canvas) {
        val r = min(width, height) / 2f - progressPaint.strokeWidth
        canvas.translate(width / 2f, height / 2f)
        val oval = RectF(-r, -r, r, r)
        canvas.drawArc(oval, 120f, 300f, false, trackPaint)
        canvas.drawArc(oval, 120f, progress, false, progressPaint)
        canvas.drawText("$aqi", numX, 0f, numPaint)
        canvas.drawText(condition, rangeX, rangePaint.textSize * 1.6f, rangePaint)
    }
}
