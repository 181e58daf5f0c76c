package app.weather.hd.callbacks

import com.qweather.sdk.view.QWeather
import com.ralledex.weatherhd.view.HDMainActivity

/**
 * getCityInfo 协程
 */
internal class CityInfoCoroutine(
    val activity: HDMainActivity, val favor: Boolean,
    val cityName: String,
    val featureName: String, val location: String
) {
    fun invokeSuspend() {
        // Favorites are looked up by cityName and all others by featureName. The listener always
        // gets featureName and location unchanged.
        QWeather.getGeoCityLookup(
            activity, if (favor) cityName else featureName,
            CityLookupListener(
                activity,
                featureName,
                favor,
                location
            )
        )

    }
}
