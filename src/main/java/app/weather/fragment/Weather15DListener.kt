/*
 * Receives the QWeather daily forecast result requested for one city and passes the day list to
 * the forty-days fragment. Errors and non-OK codes are only logged. cityId appears only in the log
 * text.
 */
package app.weather.fragment

import android.util.Log
import com.google.gson.Gson
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.weather.WeatherDailyBean
import com.qweather.sdk.view.QWeather
import com.ralledex.weatherhd.view.fragment.FortyDaysFragment

class Weather15DListener(
    private val fragment: FortyDaysFragment,
    private val cityId: String
) : QWeather.OnResultWeatherDailyListener {

    override fun onError(e: Throwable) {
        Log.i(fragment.logTag, "getWeather15D onError: $e")
    }

    override fun onSuccess(bean: WeatherDailyBean) {
        // Every success serialises the whole bean to JSON for this log line.
        Log.i(
            fragment.logTag,
            "getWeather15D onSuccess: ${Gson().toJson(bean)} cityId :$cityId"
        )
        if (Code.OK == bean.code) {
            // An OK response with a null daily list throws here, before anything is posted.
            val daily = bean.daily!!
            // updateDailyForecast runs on fragment.handler's thread, not the SDK callback thread,
            // and not at all once the view is gone.
            fragment.handler.post {
                if (fragment.view != null) fragment.updateDailyForecast(
                    daily,
                    fragment
                )
            }
        } else {
            Log.i(fragment.logTag, "failed code: " + bean.code)
        }
    }
}
