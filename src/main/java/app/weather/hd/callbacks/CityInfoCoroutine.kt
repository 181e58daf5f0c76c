package app.weather.hd.callbacks

import com.qweather.sdk.view.QWeather
import com.ralledex.weatherhd.view.HDMainActivity

/**
 * getCityInfo 协程
 */
internal class CityInfoCoroutine(
    val activity: HDMainActivity, val favor: Boolean,
    val coordinates: String,
    val cityName: String, val districtName: String
) {
    fun invokeSuspend() {
        // Favorites are looked up by coordinates and all others by cityName. The listener always
        // gets cityName and districtName unchanged.
        QWeather.getGeoCityLookup(
            activity, if (favor) coordinates else cityName,
            CityLookupListener(
                activity,
                cityName,
                favor,
                districtName
            )
        )

    }
}
