/*
 * Starts a 7-day QWeather request for cityId. Results are handled by a WeatherDailyCallback bound
 * to this fragment.
 */
package app.weather.fragment

import com.qweather.sdk.view.QWeather
import com.ralledex.weatherhd.view.fragment.VoiceFragment
import kotlinx.coroutines.coroutineScope

// ===== 7天天气预报 =====
suspend fun VoiceFragment.loadWeatherForecast(cityId: String) = coroutineScope {
    QWeather.getWeather7D(activity, cityId, WeatherDailyCallback(this@loadWeatherForecast, cityId))
}
