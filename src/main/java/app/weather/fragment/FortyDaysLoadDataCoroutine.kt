/*
 * Binds a fragment and a location id so load() can run later. Each call sends a new request with a
 * fresh listener that carries the same pair.
 */
package app.weather.fragment

import com.qweather.sdk.view.QWeather
import com.ralledex.weatherhd.view.fragment.FortyDaysFragment

/**
 * 拉取 30 天天气数据，结果交给 [Weather15DListener] 处理
 */
class FortyDaysLoadDataCoroutine(
    private val fortyDaysFragment: FortyDaysFragment,
    private val locationId: String
) {

    fun load() {
        QWeather.getWeather30D(
            fortyDaysFragment.activity,
            locationId,
            Weather15DListener(fortyDaysFragment, locationId)
        )
    }
}
