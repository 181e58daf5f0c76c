/*
 * Finds the day entry in a calendar repository result whose zero-padded date matches the calendar
 * fragment's selectedDate. It stores that entry as calendarData and refreshes the UI. The full
 * list is kept on the fragment first.
 */
package app.weather.fragment

import app.main.data.CalendarRepository
import android.util.Log
import com.ralledex.weatherhd.bean.HDCalendarDataBean
import com.ralledex.weatherhd.view.fragment.HDCalendarFragment

class HDCalendarDataCallback(
    private val calendarFragment: HDCalendarFragment
) : CalendarRepository.OnDataListener {

    override fun onSuccess(data: Any) {
        val bean = data as HDCalendarDataBean
        calendarFragment.dataList = bean.data
        // A null list returns before any work is done. A null yue or ri throws at the !! checks
        // below.
        for (dto in calendarFragment.dataList ?: return) {
            var yue = "" + dto.yue
            // Both branches replace the first value. Below 10 a zero is prefixed, so 9 becomes
            // "09" while 12 stays "12".
            if (dto.yue!! >= 10) {
                yue = dto.yue.toString()
            } else {
                yue = "0$yue"
            }
            var ri = "" + dto.ri
            if (dto.ri!! >= 10) {
                ri = dto.ri.toString()
            } else {
                ri = "0$ri"
            }

            if ("${dto.nian}-$yue-$ri" == calendarFragment.selectedDate) {
                calendarFragment.calendarData = dto
                calendarFragment.refreshUi()
                Log.e(calendarFragment.logTag, "calendarDataDTO::" + calendarFragment.calendarData)
            }
        }
    }
}
