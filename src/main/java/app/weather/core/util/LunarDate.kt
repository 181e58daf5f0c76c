package app.weather.core.util

import com.nlf.calendar.Lunar
import java.util.Calendar

/** The lunar month and day of a date as text, for example 腊月初八. */
class LunarDate(calendar: Calendar) {
    private val lunar = Lunar.fromDate(calendar.time)

    override fun toString() = "${lunar.monthInChinese}月${lunar.dayInChinese}"
}
