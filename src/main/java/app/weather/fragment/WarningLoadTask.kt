/*
 * Asks QWeather for the active weather warnings of one city and logs each reply as JSON. On
 * Code.OK the warning list is posted through the fragment's handler to
 * WeatherItemFragment.showWarnings. Error callbacks and non-OK codes end in a log line only.
 */
package app.weather.fragment

import android.util.Log
import com.google.gson.Gson
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.warning.WarningBean
import com.qweather.sdk.view.QWeather
import com.ralledex.weatherhd.view.fragment.WeatherItemFragment

/**
 * 加载天气预警信息
 */
class WarningLoadTask (private val fragment: WeatherItemFragment, private val cityId: String) {

/**
 * Every call sends a fresh request. Nothing is returned, and the outcome arrives through the
 * listener.
 */
fun load() {
        //天气预警
        QWeather.getWarning(
            fragment.activity,
            cityId,
            object : QWeather.OnResultWarningListener {
                override fun onError(e: Throwable) {
                    Log.i(fragment.TAG, "getWeather onError: $e")
                }

                override fun onSuccess(warningBean: WarningBean?) {
                    Log.i(
                        fragment.TAG,
                        "getWeather onSuccess: " + Gson().toJson(warningBean) + " cityId :" + cityId
                    )
                    //先判断返回的status是否正确，当status正确时获取数据，若status不正确，可查看status对应的Code值找到原因
                    if (Code.OK == warningBean?.code) {
                        // The list is taken as the SDK delivers it. It is not filtered or copied
                        // here before being passed on.
                        val warningLists = warningBean.warningList
                        // showWarnings runs on the fragment handler's thread, if the view is still
                        // there.
                        fragment.handler.post(Runnable {
                            if (fragment.view != null) WeatherItemFragment.showWarnings(
                                fragment,
                                warningLists
                            )
                        })
                    } else {
                        //在此查看返回数据失败的原因
                        val code = warningBean?.code
                        Log.i(fragment.TAG, "failed code: $code")
                    }

                }

            })
    }
   
}
