/*
 * Requests the current air quality for one city id from the QWeather SDK in Simplified Chinese and
 * logs each reply as JSON. On Code.OK the now-data is posted through the fragment's handler to
 * WeatherItemFragment.updateAirNow. Any other code, and any error, is only logged.
 */
package app.weather.fragment

import android.util.Log
import com.google.gson.Gson
import com.qweather.sdk.bean.air.AirNowBean
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.base.Lang
import com.qweather.sdk.view.QWeather
import com.ralledex.weatherhd.view.fragment.WeatherItemFragment

/**
 * 加载实况空气质量任务
 */
class AirNowLoadTask(private val fragment: WeatherItemFragment, private val cityId: String) {
    
    /**
     * Returns at once after starting the request, and each call starts a new one. The result
     * arrives later in one of the two listener methods.
     */
    fun load() {

        //实时空气质量
        QWeather.getAirNow(
            fragment.activity,
            cityId,
            Lang.ZH_HANS,
            object : QWeather.OnResultAirNowListener {
                override fun onError(e: Throwable) {
                    Log.i(fragment.TAG, "getAirNow onError: $e")
                }

                // Unlike the other load tasks, this callback takes a non-null bean, so the code is
                // read without a safe call.
                override fun onSuccess(airNowBean: AirNowBean) {
                    Log.i(
                        fragment.TAG,
                        "getAirNow onSuccess: " + Gson().toJson(airNowBean) + " cityId :" + cityId
                    )

                    // The code is compared before now is read, so the now-data only reaches the
                    // page for an OK reply.
                    if (Code.OK == airNowBean.code) {
                        val airNow = airNowBean.now
                        // The update is posted so it runs on the fragment handler's thread, while
                        // the page's view is still there.
                        fragment.handler
                            .post(Runnable { if (fragment.view != null) WeatherItemFragment.updateAirNow(fragment, airNow) })
                    } else {
                        //在此查看返回数据失败的原因
                        val code = airNowBean.code
                        Log.i(fragment.TAG, "failed code: $code")
                    }

                }

            })

    }
}
