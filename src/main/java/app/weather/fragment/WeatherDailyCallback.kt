package app.weather.fragment

import android.util.Log
import com.google.gson.Gson
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.weather.WeatherDailyBean
import com.qweather.sdk.view.QWeather
import com.ralledex.weatherhd.view.fragment.VoiceFragment

class WeatherDailyCallback(private val fragment: VoiceFragment, private val cityId: String) :
    QWeather.OnResultWeatherDailyListener {

    override fun onError(throwable: Throwable) {
        Log.i(fragment.logTag, "getWeather15D onError: $throwable")
    }

    override fun onSuccess(bean: WeatherDailyBean) {
        Log.i(fragment.logTag, "getWeather15D onSuccess: " + Gson().toJson(bean) + " cityId :" + cityId)
        if (Code.OK == bean.getCode()) {
            // The daily list is read before posting, and the view update runs on fragment.handler
            // while the view exists. Non-OK codes are only logged, and the views stay unchanged.
            val daily = bean.daily
            fragment.handler.post { if (fragment.view != null) VoiceFragment.showDailyForecast(daily, fragment) }
        } else {
            val code = bean.getCode()
            val msg = "failed code: $code"
            Log.i(fragment.logTag, msg)
        }
    }
}
