/*
 * Requests current weather for one city from QWeather and routes the result back to a
 * WeatherItemFragment. loadWeatherNow hands the fragment's activity, the city id and a new
 * WeatherNowCallback to QWeather.getWeatherNow. The callback logs the outcome and, on an OK code,
 * posts the now data to the fragment's handler for showWeatherNow.
 */
package app.weather.fragment

import android.util.Log
import com.google.gson.Gson
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.weather.WeatherNowBean
import com.qweather.sdk.view.QWeather
import com.ralledex.weatherhd.view.fragment.WeatherItemFragment

class LoadWeatherNowCoroutine internal constructor(
    private val weatherItemFragment: WeatherItemFragment,
    private val cityId: String
) {
    fun loadWeatherNow() {

        QWeather.getWeatherNow(weatherItemFragment.activity, cityId, WeatherNowCallback(weatherItemFragment,cityId))

    }


    /**
     * Keeps cityId only for logging, while the fragment supplies the log tag, the handler and the
     * view check.
     */
    class WeatherNowCallback internal constructor(private val weatherItemFragment: WeatherItemFragment, private val cityId: String) :
        QWeather.OnResultWeatherNowListener {
        override fun onError(e: Throwable) {
            Log.i(weatherItemFragment.TAG, "getWeather onError: $e")

        }

        override fun onSuccess(weatherBean: WeatherNowBean) {
            // Serializes the whole response with Gson on every success, so the log shows the full
            // payload next to the city.
            Log.i(weatherItemFragment.TAG, "getWeatherNow onSuccess: " + Gson().toJson(weatherBean) + " cityId :" + cityId)
            //先判断返回的status是否正确，当status正确时获取数据，若status不正确，可查看status对应的Code值找到原因
            if (Code.OK == weatherBean.code) {
                val now = weatherBean.now
                // The view update is posted to the fragment's handler instead of running inside
                // the SDK callback, and is dropped if the page's view is gone by then.
                weatherItemFragment.handler.post { if (weatherItemFragment.view != null) WeatherItemFragment.showWeatherNow(weatherItemFragment, now) }
            } else {
                //在此查看返回数据失败的原因
                val code = weatherBean.code
                Log.i(weatherItemFragment.TAG, "failed code: $code")
            }
        }
    }
}
