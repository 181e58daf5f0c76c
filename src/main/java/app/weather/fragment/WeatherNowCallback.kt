/*
 * Receives one city's current-weather result from QWeather. Every result and error is logged under
 * the fragment's logTag. An OK result fills the update-time, humidity, wind and icon views through
 * the companion's updateNowViews, which also stores humidity and windDirection on the fragment.
 */
package app.weather.fragment

import android.util.Log
import android.widget.TextView
import com.google.gson.Gson
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.weather.WeatherNowBean
import com.qweather.sdk.view.QWeather
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.view.fragment.VoiceFragment
import com.ralledex.weatherhd.widget.plugin.PluginImageView

// ===== 实时天气 =====
class WeatherNowCallback(private val fragment: VoiceFragment, private val cityId: String) :
    QWeather.OnResultWeatherNowListener {

    override fun onError(throwable: Throwable) {
        Log.i(fragment.logTag, "getWeather onError: $throwable")
    }

    override fun onSuccess(weatherBean: WeatherNowBean) {
        // The whole bean is serialised with Gson for this log line on every success.
        Log.i(fragment.logTag, "getWeather onSuccess: " + Gson().toJson(weatherBean) + " cityId :" + cityId)
        // Only an OK code updates the views. The update is posted to mainHandler rather than run
        // on the callback's thread, and skipped once the view is gone. Other codes are only logged.
        if (Code.OK == weatherBean.getCode()) {
            fragment.mainHandler.post { if (fragment.view != null) updateNowViews(weatherBean, fragment) }
        } else {
            val code = weatherBean.getCode()
            val msg = "failed code: $code"
            Log.i(fragment.logTag, msg)
        }
    }

    companion object {
        private fun updateNowViews(weatherBean: WeatherNowBean, fragment: VoiceFragment) {
            val now = weatherBean.getNow()
            // The observation time is split at 'T' and its time part at '+'. A value shaped like
            // yyyy-MM-ddTHH:mm+08:00 therefore shows HH:mm. Without a 'T', index 1 throws.
            val dateAndTime = now.getObsTime().split("T")
            val timeAndZone = dateAndTime[1].split("+")
            (fragment.findCachedViewById(R.id.tv_update_time) as TextView)
                .text = timeAndZone[0]
            // Humidity is kept on the fragment as well as shown.
            fragment.humidity = now.getHumidity()
            (fragment.findCachedViewById(R.id.tv_humidity) as TextView)
                .text = now.getHumidity()
            // Direction, scale and 级 are joined with no spaces, so a scale of 3 ends the text with
            // 3级. The same string is stored and shown.
            fragment.windDirection = (now.getWindDir() + now.getWindScale() + "级")
            (fragment.findCachedViewById(R.id.tv_wind) as TextView)
                .text = fragment.windDirection
            (fragment.findCachedViewById(R.id.iv_weather_icon) as PluginImageView)
                .setImageResourceName(now.getIcon())
        }
    }
}
