/*
 * Handles a QWeather geo lookup for a named feature and adds the first match as a city on
 * HDMainActivity. A favorite shows "name - adm2", stores featureName as its location and updates
 * the last-location setting. Any other city keeps only the name, with an empty location. Unlike
 * the city lookup listener, it posts no RxBus signal after adding, and lookup errors are logged.
 */
package app.weather.hd.callbacks

import android.util.Log
import com.google.gson.Gson
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.geo.GeoBean
import com.qweather.sdk.view.QWeather
import com.ralledex.weatherhd.bean.CityBean
import com.ralledex.weatherhd.view.HDMainActivity
import app.common.data.AppDataStore
import app.main.data.AppConfig

class FeatureGeoListener(
    private val activity: HDMainActivity, private val featureName: String,
    private val flag: Boolean, private val favor: Boolean
) : QWeather.OnResultGeoListener {

    override fun onError(e: Throwable) {
        Log.i(activity.TAG, "getWeather onError: $e")
    }

    override fun onSuccess(geoBean: GeoBean) {
        Log.i(
            activity.TAG,
            "getWeather onSuccess: " + Gson().toJson(geoBean) + "Code :" + geoBean.code + "featureName:" + featureName
        )
        // Non-OK codes are only logged, and an OK result with an empty list does nothing at all.
        if (Code.OK == geoBean.code) {
            val locationBean = geoBean.locationBean
            if (locationBean.size > 0) {
                //取第一条匹配结果
                val location = locationBean[0]
                if (favor) {
                    val cityBean = CityBean()
                    cityBean.cityId = location.id
                    cityBean.cityName = location.name + " - " + location.adm2
                    cityBean.location = featureName
                    cityBean.favor = true
                    // The stored value joins the match name and featureName with two spaces, so
                    // match A with feature F is saved as "A  F".
                    AppDataStore.getInstance().putSetting(
                        AppConfig.LAST_LOCATION_KEY,
                        location.name + "  " + featureName
                    )
                    //添加池
                    activity.addCity(cityBean, true)
                } else {
                    val cityBean = CityBean()
                    cityBean.cityId = location.id
                    cityBean.cityName = location.name
                    cityBean.location = ""
                    cityBean.favor = false
                    cityBean.location = ""
                    //添加池
                    activity.addCity(cityBean, false)
                }
            }
        } else {
            //在此查看返回数据失败的原因
            val code: Code = geoBean.code
            Log.i(activity.TAG, "failed code: $code")
        }
    }

}
