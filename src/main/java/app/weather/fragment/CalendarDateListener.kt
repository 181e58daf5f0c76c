package app.weather.fragment

import app.calendar.mode.CalendarMode
import app.dialog.CalendarDialog
import com.necer.calendar.Miui10Calendar
import com.necer.calendar.NCalendar
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.view.fragment.HDCalendarFragment

class CalendarDateListener(private val fragment: HDCalendarFragment) :
        CalendarDialog.OnDateSelectedListener {

    override fun onDateSelected(date: String) {
        val miui10Calendar: NCalendar = fragment.findCachedViewById(
            R.id.miui10Calendar
        ) as Miui10Calendar
        // In WEEK mode the date goes to weekCalendar, and in any other mode to monthCalendar. The
        // string is passed through unchanged.
        if (miui10Calendar.calendarMode == CalendarMode.WEEK) {
            miui10Calendar.weekCalendar.jumpDate(date)
        } else {
            miui10Calendar.monthCalendar.jumpDate(date)
        }
    }
}
