package com.ralledex.weatherhd.widget.gregorianlunarcalendar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.nlf.calendar.Lunar
import com.nlf.calendar.LunarYear
import com.nlf.calendar.Solar
import java.util.Calendar

/**
 * A year/month/day picker of three NumberPickers. In Gregorian mode they pick solar dates; in lunar
 * mode the same pickers show the lunar year, its months (leap months included) and days. Either way
 * calendarData.calendar is the picked day as a Gregorian date.
 */
class GregorianLunarCalendarView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    class CalendarData(val calendar: Calendar)

    val primaryColor = Color.parseColor("#2D7BE5")
    val secondaryColor = Color.parseColor("#C0392B")
    var calendarData = CalendarData(Calendar.getInstance())
        private set
    private var gregorian = true
    private val pickers = List(3) {
        NumberPicker(context).also { p ->
            p.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            p.setOnValueChangedListener { _, _, _ -> pick() }
            addView(p, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    init {
        fill()
    }

    /** Shows the Gregorian day year-month-day (month 1-12). */
    fun setDate(year: Int, month: Int, day: Int) {
        calendarData = CalendarData(day(year, month, day))
        fill()
    }

    fun setThemeColor(color: Int) {
        pickers.forEach { it.textColor = color }
    }

    /** Switches to Gregorian (true) or lunar (false) pickers, keeping the picked day; NumberPicker has no animation to run. */
    fun refreshCalendar(gregorian: Boolean, animate: Boolean) {
        this.gregorian = gregorian
        fill()
    }

    private fun day(year: Int, month: Int, day: Int) = Calendar.getInstance().apply {
        clear()
        set(year, month - 1, 1)
        set(Calendar.DAY_OF_MONTH, minOf(day, getActualMaximum(Calendar.DAY_OF_MONTH)))
    }

    // Reads the pickers back into a Gregorian day; a day past the month's end becomes its last day.
    private fun pick() {
        val (y, m, d) = pickers.map { it.value }
        calendarData = CalendarData(if (gregorian) day(y, m, d) else {
            val months = LunarYear.fromYear(y).monthsInYear
            val month = months[minOf(m, months.size - 1)]
            Lunar.fromYmd(y, month.month, minOf(d, month.dayCount)).solar.let { day(it.year, it.month, it.day) }
        })
        fill()
    }

    private fun fill() {
        val c = calendarData.calendar
        if (gregorian) {
            show(0, 1900, 2100, c[Calendar.YEAR], null)
            show(1, 1, 12, c[Calendar.MONTH] + 1, null)
            show(2, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), c[Calendar.DAY_OF_MONTH], null)
        } else {
            val lunar = Solar.fromCalendar(c).lunar
            val months = LunarYear.fromYear(lunar.year).monthsInYear
            val month = months.first { it.month == lunar.month }
            show(0, 1900, 2100, lunar.year, null)
            show(1, 0, months.size - 1, months.indexOf(month), months.map { Lunar.fromYmd(lunar.year, it.month, 1).monthInChinese + "月" })
            show(2, 1, month.dayCount, lunar.day, (1..month.dayCount).map { Lunar.fromYmd(lunar.year, month.month, it).dayInChinese })
        }
    }

    private fun show(index: Int, min: Int, max: Int, value: Int, names: List<String>?) = pickers[index].run {
        displayedValues = null
        minValue = min
        maxValue = max
        displayedValues = names?.toTypedArray()
        this.value = value
    }
}
