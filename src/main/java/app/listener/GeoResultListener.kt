/*
 * Turns a city search result into display rows for the add-city screen. On an OK code it first
 * posts a message that switches the screen to search results, then rebuilds the activity's city
 * list from the returned locations, and then posts a refresh message, so the screen learns of each
 * change through its handler. Any other code is only logged, and errors are ignored.
 */
package app.listener

import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.geo.GeoBean
import com.qweather.sdk.view.QWeather
import com.ralledex.weatherhd.bean.CityBean
import com.ralledex.weatherhd.view.activity.HDAddCityActivity

class GeoResultListener(private val activity: HDAddCityActivity) : QWeather.OnResultGeoListener {
    override fun onSuccess(geoBean: GeoBean) {
        Log.i(activity.TAG, "getWeather onSuccess: " + Gson().toJson(geoBean))
        //先判断API返回的status是否正确,当status正确时获取数据,错误时通过getCode获取错误码
        if (Code.OK === geoBean.code) {
            val geoBeanList: List<GeoBean.LocationBean> = geoBean.locationBean
            val message1: Message = Message.obtain()
            message1.what = activity.MSG_SHOW_SEARCH
            activity.mHandler.sendMessage(message1)
            activity.cityList.clear()
            for (lookUpBean in geoBeanList) {
                //此处为设置城市属性的过程
                var city = lookUpBean.adm2 //二级行政区划
                val province = lookUpBean.adm1 //一级行政区划
                val cnty = lookUpBean.country //国家
                var cityName = lookUpBean.name //城市名称
                // A name equal to its second-level area would repeat itself, so the first-level
                // area goes after the dash instead: adm2 A, name A and adm1 P give "A - P".
                if (city == cityName) {
                    cityName = province
                }
                if (TextUtils.isEmpty(city)) {
                    city = province
                }
                // This check runs last, so an empty first-level area replaces the city with the
                // country even when a second-level area was present.
                if (TextUtils.isEmpty(province)) {
                    city = cnty
                }
                //把名称拼到一起
                val cityBean = CityBean()
                cityBean.cityName = "$city - $cityName"
                val cityId = lookUpBean.id
                cityBean.cityId = cityId
                cityBean.cnty = cnty
                cityBean.adminArea = province
                activity.cityList.add(cityBean)
            }
            val message2: Message = Message.obtain()
            message2.what = activity.MSG_REFRESH_TOP
            activity.mHandler.sendMessage(message2)
        } else {
            //在此查看返回数据失败的原因
            val code = geoBean.code
            Log.i(activity.TAG, "failed code: $code")
        }
    }

    override fun onError(e: Throwable?) {
    }
}
