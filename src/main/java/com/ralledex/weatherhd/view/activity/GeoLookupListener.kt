/*
 * Handles the reply to a QWeather geo lookup started by HDAddCityActivity.getCityInfo. On a
 * Code.OK reply with at least one match, it builds a CityBean from the first match, hands it to
 * the activity's addCity, and then emits 1 on RxBus. A located lookup gives a favored bean
 * labelled "name - adm2" that carries featureName. It also passes "name  featureName" to
 * putSetting under LAST_LOCATION_KEY, the key that showCachedLocation reads. A searched lookup
 * gives a plain bean. Non-OK codes are only logged.
 */
package com.ralledex.weatherhd.view.activity

import app.common.data.AppDataStore
import app.main.data.AppConfig
import com.ralledex.weatherhd.utils.RxBus

import android.util.Log

import com.google.gson.Gson
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.geo.GeoBean
import com.qweather.sdk.view.QWeather
import com.ralledex.weatherhd.bean.CityBean

class GeoLookupListener(private val activity: HDAddCityActivity, private val cityName: String, private val isLocated: Boolean
                        , private  val featureName:String): QWeather.OnResultGeoListener {
    override fun onSuccess(geoBean: GeoBean) {
        //先判断返回的status是否正确，当status正确时获取数据，若status不正确，可查看status对应的Code值找到原因
        Log.i(activity.TAG,"getWeather onSuccess: "+Gson().toJson(geoBean)+"  cityName"+cityName)
        if (geoBean.code == Code.OK) {
            val locationBean = geoBean.locationBean
            // An OK reply with an empty list does nothing: no city is added and nothing is emitted
            // on RxBus.
            if (locationBean.size > 0) {
                val top = locationBean[0]
                if (isLocated) {
                    val bean = CityBean()
                    bean.cityId = top.id
                    bean.cityName = top.name + " - " + top.adm2
                    bean.location = featureName
                    bean.favor = true
                    AppDataStore.getInstance().putSetting(AppConfig.LAST_LOCATION_KEY, "${top.name}  ${featureName}" )
                    activity.addCity(bean, true)
                } else {
                    val bean = CityBean()
                    bean.cityId = top.id
                    bean.cityName = top.name
                    bean.location = ""
                    bean.favor = false
                    bean.location = ""
                    activity.addCity(bean)
                }
                RxBus.subject.onNext(1)
            }
        } else {
            val code = geoBean.code
            Log.i(activity.TAG,"failed code: $code")
        }
    }

    override fun onError(e: Throwable) {}
}
