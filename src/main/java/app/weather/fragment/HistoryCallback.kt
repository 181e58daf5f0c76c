package app.weather.fragment

import app.main.data.CalendarRepository
import com.ralledex.weatherhd.bean.TodayHistoryBean
import com.ralledex.weatherhd.view.fragment.HDCalendarFragment

class HistoryCallback(private val fragment: HDCalendarFragment) : CalendarRepository.OnDataListener {

    override fun onSuccess(result: Any) {
        if (result !is TodayHistoryBean) return

        // At most the first two entries are added; a shorter list is added whole.
        val list = result.result

        for (i in 0 until minOf(2, list.size)) {
            fragment.historyList.value.add(list[i])
        }

        fragment.historyAdapter?.setList(fragment.historyList.value)

    }
}
