/*
 * Converts a calendar's Gregorian date to lunar text. Calendar months count from 0 and Solar's
 * from 1, hence the +1.
 */
package app.weather.core.util

import com.nlf.calendar.Solar
import java.util.Calendar

/** The lunar month and day of the calendar's own day as text, for example 腊月初八. */
class LunarDate(calendar: Calendar) {
    private val lunar = Solar.fromYmd(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DATE]).lunar

    override fun toString() = "${lunar.monthInChinese}月${lunar.dayInChinese}"
}
