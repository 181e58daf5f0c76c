/*
 * Appends festival entries from a loaded festivals bean to the activity's list and refreshes the
 * adapter if one exists; data of any other type is ignored.
 */
package app.listener

import app.main.data.CalendarRepository
import com.ralledex.weatherhd.bean.HDFestivalsBean
import com.ralledex.weatherhd.view.activity.HDFestivalsActivity

class FestivalsCallback(val activity: HDFestivalsActivity) : CalendarRepository.OnDataListener {
    override fun onSuccess(data: Any) {
        if (data is HDFestivalsBean) {
            // Entries are appended rather than replaced, so each successful load adds to what is
            // already there.
            activity.festivals.value.addAll(data.festivalVOList)
            if(activity.adapter != null) activity.adapter!!.setList(activity.festivals.value)
        }
    }
}
