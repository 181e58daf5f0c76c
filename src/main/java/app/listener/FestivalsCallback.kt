package app.listener

import app.main.data.CalendarRepository
import com.ralledex.weatherhd.bean.HDFestivalsBean
import com.ralledex.weatherhd.view.activity.HDFestivalsActivity

class FestivalsCallback(val activity: HDFestivalsActivity) : CalendarRepository.OnDataListener {
    override fun onSuccess(t: Any) {
        // Results of other types are ignored. New festivals are appended to the existing list
        // rather than replacing it.
        if (t is HDFestivalsBean) {
            activity.festivals.value.addAll(t.festivalVOList)
            if(activity.adapter != null) activity.adapter!!.setList(activity.festivals.value)
        }
    }
}
