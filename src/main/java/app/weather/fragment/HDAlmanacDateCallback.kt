/*
 * Forwards a date picked in the calendar dialog to the almanac fragment. It stores the date before
 * updateAlmanac runs, so the update reads the new date.
 */
package app.weather.fragment

import app.dialog.CalendarDialog
import com.ralledex.weatherhd.view.fragment.HDAlmanacFragment

class HDAlmanacDateCallback(
    private val almanacFragment: HDAlmanacFragment
) : CalendarDialog.OnDateSelectedListener {

    override fun onDateSelected(date: String) {
        // 处理日期选择
        almanacFragment.selectedDate = date
        almanacFragment.updateAlmanac()
    }
}
