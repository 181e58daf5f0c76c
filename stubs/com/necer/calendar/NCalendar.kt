// Stand-in for the NCalendar library (com.necer.calendar, a folding month/week calendar): a plain view
// that shows the selected day's month, or in WEEK mode its week, as a grid of days with the lunar day
// under each date. A tap selects a day, the arrows step a month (a week), a tap on the title switches
// the mode.
package com.necer.calendar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.calendar.mode.CalendarMode
import com.nlf.calendar.Solar
import java.util.Calendar

open class NCalendar(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    class Pager(private val calendar: NCalendar) {
        /** Selects the day of a "year-month-day" string; month and day may lack the leading zero. */
        fun jumpDate(date: String) {
            val (y, m, d) = date.split("-").map { it.trim().toInt() }
            calendar.select(y, m, d)
        }
    }

    @JvmField var calendarMode = CalendarMode.MONTH
    /**
     * Both pagers move this one view's selection, whereas in NCalendar the week and month
     * calendars are separate paging views.
     */
    @JvmField val weekCalendar = Pager(this)
    @JvmField val monthCalendar = Pager(this)

    /** Gets year, month (1-12) and day each time a day is selected. */
    var onDateChanged: ((Int, Int, Int) -> Unit)? = null
    val selected: Calendar = Calendar.getInstance()
    private val title = cell("") {
        // The mode changes only on this tap, whereas the real NCalendar folds between month and
        // week when dragged.
        calendarMode = if (calendarMode == CalendarMode.WEEK) CalendarMode.MONTH else CalendarMode.WEEK
        draw()
    }
    private val grid = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(row(listOf(cell("‹") { step(-1) }, title, cell("›") { step(1) }), 1f, 5f, 1f))
        addView(row("一二三四五六日".map { cell(it.toString()) {} }))
        addView(grid)
        draw()
    }

    fun select(year: Int, month: Int, day: Int) {
        selected.set(year, month - 1, day)
        draw()
        onDateChanged?.invoke(year, month, day)
    }

    private fun step(n: Int) {
        selected.add(if (calendarMode == CalendarMode.WEEK) Calendar.WEEK_OF_YEAR else Calendar.MONTH, n)
        select(selected[Calendar.YEAR], selected[Calendar.MONTH] + 1, selected[Calendar.DAY_OF_MONTH])
    }

    private fun cell(text: String, click: () -> Unit) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setPadding(0, 8, 0, 8)
        setOnClickListener { click() }
    }

    private fun row(cells: List<TextView>, vararg weights: Float) = LinearLayout(context).apply {
        cells.forEachIndexed { i, c -> addView(c, LayoutParams(0, LayoutParams.WRAP_CONTENT, weights.getOrElse(i) { 1f })) }
    }

    // Weeks run Monday to Sunday; days of the neighbouring months are dimmed.
    private fun draw() {
        val month = selected[Calendar.MONTH]
        title.text = "${selected[Calendar.YEAR]}年${month + 1}月"
        grid.removeAllViews()
        val day = selected.clone() as Calendar
        if (calendarMode == CalendarMode.MONTH) day.set(Calendar.DAY_OF_MONTH, 1)
        day.add(Calendar.DAY_OF_MONTH, -((day[Calendar.DAY_OF_WEEK] + 5) % 7))
        do {
            grid.addView(row(List(7) {
                val y = day[Calendar.YEAR]
                val m = day[Calendar.MONTH] + 1
                val d = day[Calendar.DAY_OF_MONTH]
                day.add(Calendar.DAY_OF_MONTH, 1)
                cell("$d\n${Solar.fromYmd(y, m, d).lunar.dayInChinese}") { select(y, m, d) }.apply {
                    if (m != month + 1) alpha = 0.4f
                    if (y == selected[Calendar.YEAR] && m == month + 1 && d == selected[Calendar.DAY_OF_MONTH]) {
                        setBackgroundColor(Color.parseColor("#2D7BE5"))
                        setTextColor(Color.WHITE)
                    }
                }
            }))
        } while (calendarMode == CalendarMode.MONTH && day[Calendar.MONTH] == month)
    }
}

/**
 * This adds nothing to NCalendar, though the library's Miui10Calendar has folding behaviour of its
 * own.
 */
class Miui10Calendar(context: Context, attrs: AttributeSet? = null) : NCalendar(context, attrs)
