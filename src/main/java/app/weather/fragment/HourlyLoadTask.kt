/*
 * Requests the 24-hour forecast for one city from QWeather and logs the reply as JSON. For an OK
 * reply the hourly list is posted through the fragment's handler to
 * WeatherItemFragment.updateHourlyForecast. A failed code or an SDK error only produces a log
 * line.
 */
package app.weather.fragment

import android.util.Log
import com.google.gson.Gson
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.weather.WeatherHourlyBean
import com.qweather.sdk.view.QWeather
import com.ralledex.weatherhd.view.fragment.WeatherItemFragment

/**
 * 加载逐小时天气
 */
class HourlyLoadTask(private val fragment: WeatherItemFragment, private val cityId: String) {
/**
 * Starts one asynchronous request per call and returns immediately. The listener below receives
 * the outcome.
 */
fun load() {
        //逐小时天气
        QWeather.getWeather24Hourly(fragment.activity, cityId, object :
            QWeather.OnResultWeatherHourlyListener {

            override fun onError(e: Throwable) {
                Log.i(fragment.TAG, "getWeather24Hourly onError: $e")
            }

            override fun onSuccess(weatherHourlyBean: WeatherHourlyBean?) {
                Log.i(
                    fragment.TAG,
                    "getWeather24Hourly onSuccess: " + Gson().toJson(weatherHourlyBean) + " cityId :" + cityId
                )

                // A null bean or a non-OK code both go to the else branch. The safe call turns a
                // null bean into a null code, which differs from Code.OK.
                if (Code.OK == weatherHourlyBean?.code) {
                    // Read only after the OK check, where the bean is known to be non-null.
                    val hourly = weatherHourlyBean.hourly
                    // Posting to the fragment's handler runs the update on that handler's thread,
                    // not on the thread the SDK calls back on, and only while the view exists.
                    fragment.handler
                        .post(Runnable {
                            if (fragment.view != null) WeatherItemFragment.updateHourlyForecast(
                                hourly,
                                fragment
                            )
                        })
                } else {
                    //在此查看返回数据失败的原因
                    val code = weatherHourlyBean?.code
                    Log.i(fragment.TAG, "failed code: $code")
                }
            }
        })

    }
   
}
