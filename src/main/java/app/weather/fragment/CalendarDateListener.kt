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
        // In WEEK mode the date goes to OooO0o0, and in any other mode to OooO0o. The string is
        // passed through unchanged.
        if (miui10Calendar.OooOO0_3 == CalendarMode.WEEK) {
            miui10Calendar.OooO0o0.OooOOO0(date)
        } else {
            miui10Calendar.OooO0o.OooOOO0(date)
        }
    }
}
