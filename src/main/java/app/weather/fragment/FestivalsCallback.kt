/*
 * Appends up to five festivals from a successful repository result to the fragment's festivalList,
 * then gives the whole list to festivalAdapter. Results of any other type are ignored.
 */
package app.weather.fragment

import app.main.data.CalendarRepository
import com.ralledex.weatherhd.bean.HDFestivalsBean
import com.ralledex.weatherhd.view.fragment.HDCalendarFragment

class FestivalsCallback(private val fragment: HDCalendarFragment) : CalendarRepository.OnDataListener {

    override fun onSuccess(result: Any) {
        if (result !is HDFestivalsBean) return

        val max = 5
        // Index of the last festival to take: at most the first five
        var lastIndex = Math.min(max, result.festivalVOList.size) - 1

        // With an empty list, lastIndex is -1, so 0..-1 runs no iterations. Items are appended, so
        // repeated successes accumulate.
        for (i in 0..lastIndex) {
            if (result.festivalVOList.size > 0) {
                fragment.festivalList.value.add(result.festivalVOList[i])
            }
        }

        fragment.festivalAdapter?.setList(fragment.festivalList.value)
    }
}
