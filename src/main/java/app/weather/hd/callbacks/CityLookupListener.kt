/*
 * Turns a QWeather geo lookup result into a CityBean for HDMainActivity. On an OK code with at
 * least one match, only the first match is used. A favorite gets a combined display name, the
 * passed district as its location, and an updated last-location setting; any other city gets the
 * bare name and an empty location. Each added city is followed by a signal on RxBus.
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
import com.ralledex.weatherhd.utils.RxBus

class CityLookupListener(
    private val activity: HDMainActivity,
    private val cityName: String,
    private val favor: Boolean,
    private val districtName: String
) : QWeather.OnResultGeoListener {

    override fun onSuccess(geoBean: GeoBean) {
        Log.i(
            activity.TAG,
            "getWeather onSuccess: " + Gson().toJson(geoBean) + "  cityName" + cityName
        )
        // A non-OK code adds nothing and posts no signal, and so does an OK result with an empty
        // match list.
        if (Code.OK == geoBean.code) {
            val locationBean = geoBean.locationBean
            if (locationBean.size > 0) {
                //取第一条匹配结果
                val locationBeanData = locationBean[0]
                if (favor) {
                    val cityBean = CityBean()
                    cityBean.cityId = locationBeanData.id
                    // The display name joins the match name and its adm2 with " - ", so name A
                    // with adm2 B becomes "A - B".
                    cityBean.cityName = locationBeanData.name + " - " + locationBeanData.adm2
                    cityBean.location = districtName
                    cityBean.favor = true
                    // The stored last location is the match name, two spaces, then the district
                    // name passed in.
                    AppDataStore.getInstance().putSetting(
                        AppConfig.LAST_LOCATION_KEY,
                        locationBeanData.name + "  " + districtName
                    )
                    //添加池
                    activity.addCity(cityBean, true)
                } else {
                    val cityBean = CityBean()
                    cityBean.cityId = locationBeanData.id
                    cityBean.cityName = locationBeanData.name
                    cityBean.location = ""
                    cityBean.favor = false
                    cityBean.location = ""
                    //添加池
                    activity.addCity(cityBean, false)
                }
                // This runs only after addCity; the cityName passed in appears only in the success
                // log above.
                RxBus.subject.onNext(1)
            }
        } else {
            //在此查看返回数据失败的原因
            val code: Code = geoBean.code
            Log.i(activity.TAG, "failed code: $code")
        }
    }

    /**
     * Lookup failures are dropped silently, so neither addCity nor the RxBus signal happens.
     */
    override fun onError(e: Throwable) {
    }

}
