package app.listener

import app.main.data.CalendarRepository
import com.ralledex.weatherhd.bean.TodayHistoryBean
import com.ralledex.weatherhd.view.activity.HDTodayHistoryActivity

class TodayHistoryCallback(private val activity: HDTodayHistoryActivity) : CalendarRepository.OnDataListener {
    /**
     * Results are appended to the existing list, then the adapter receives the whole list.
     */
    override fun onSuccess(data: Any) {
        if (data is TodayHistoryBean) {
            val list = data.result
            activity.historyData.value.apply {
                addAll(list)
            }
            activity.apply {
                adapter?.setList(historyData.value)
            }
        }
    }
}
