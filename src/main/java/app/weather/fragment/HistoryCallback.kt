package app.weather.fragment

import app.main.data.CalendarRepository
import com.ralledex.weatherhd.bean.TodayHistoryBean
import com.ralledex.weatherhd.view.fragment.HDCalendarFragment

class HistoryCallback(private val fragment: HDCalendarFragment) : CalendarRepository.OnDataListener {

    override fun onSuccess(result: Any) {
        if (result !is TodayHistoryBean) return

        // Only the first two entries are added, so the result list must hold at least two.
        val list = result.result

        for (i in 0..1) {
            fragment.historyList.value.add(list[i])
        }

        fragment.historyAdapter?.setList(fragment.historyList.value)

    }
}
