/*
 * Fetches the 7-day forecast for one city from QWeather and logs the reply as JSON. On Code.OK the
 * daily list goes through the fragment's handler to WeatherItemFragment.updateDailyForecast.
 * Failed codes and errors only reach the log.
 */
package app.weather.fragment

import android.util.Log
import com.google.gson.Gson
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.weather.WeatherDailyBean
import com.qweather.sdk.view.QWeather
import com.ralledex.weatherhd.view.fragment.WeatherItemFragment

class DailyLoadTask(private val fragment: WeatherItemFragment, private val cityId: String) {
    
    fun load() {
        //7天天气
        QWeather.getWeather7D(fragment.activity, cityId, object : QWeather.OnResultWeatherDailyListener {
            override fun onError(e: Throwable) {
                Log.i(fragment.TAG, "getWeather15D onError: $e")
            }

            override fun onSuccess(weatherDailyBean: WeatherDailyBean?) {
                Log.i(
                    fragment.TAG,
                    "getWeather15D onSuccess: " + Gson().toJson(weatherDailyBean) + " cityId :" + cityId
                )
                //先判断返回的status是否正确，当status正确时获取数据，若status不正确，可查看status对应的Code值找到原因
                if (Code.OK == weatherDailyBean?.code) {
                    // This line is reached only when the bean is non-null, so daily is read from
                    // it without a null check.
                    val daily: List<WeatherDailyBean.DailyBean> = weatherDailyBean.daily
                    // The list is handed to updateDailyForecast on the fragment handler's thread,
                    // unless the page's view is gone by then.
                    fragment.handler.post(Runnable {
                        if (fragment.view != null) WeatherItemFragment.updateDailyForecast(
                            daily,
                            fragment
                        )
                    })
                } else {
                    //在此查看返回数据失败的原因
                    val code = weatherDailyBean?.code
                    Log.i(fragment.TAG, "failed code: $code")
                }

            }

        })
    }

}
