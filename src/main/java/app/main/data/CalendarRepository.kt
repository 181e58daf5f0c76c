/*
 * Loads calendar data for one year-month, reading a JSON map cached in prefs before falling back
 * to the network. loadCalendarData parses the cached map and either answers from it or passes that
 * same map to fetchCalendarData. fetchCalendarData requests the month, adds the result to the map,
 * writes the whole map back as JSON and notifies the listener on the main thread. Each successful
 * fetch therefore grows the cached map by one key. Results reach callers only through
 * OnDataListener.onSuccess.
 */
package app.main.data

import android.text.TextUtils
import android.util.Log
import app.network.ApiClient
import app.network.ResponseObserver
import com.google.gson.Gson
import com.ralledex.weatherhd.bean.HDCalendarDataBean
import com.ralledex.weatherhd.bean.ResponseBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object CalendarRepository {

    /**
     * Serves one month from the cached map stored in prefs, keyed by yearMonth. It goes to the
     * network when nothing is cached or the key is absent.
     */
    fun loadCalendarData(yearMonth: String, listener: OnDataListener) {
        // 1. 获取缓存的 JSON 字符串
        val json = PrefsHelper.getInstance()
            .getString("calendar_year_month_day_data")

        // 2. 解析缓存到 Map
        var dataMap: HashMap<String, HDCalendarDataBean>? = null
        if (TextUtils.isEmpty(json)) {
            // With no cached JSON the fetch starts from a new empty map, so the first month
            // fetched becomes its only entry.
            fetchCalendarData(yearMonth, listener, HashMap())
        } else {
            try {
                dataMap = if (!TextUtils.isEmpty(json)) {
                    Gson().fromJson(json, CalendarDataType().type)
                } else null
            } catch (e: Exception) {
                e.printStackTrace();
            }
            // 3. 判断 Map 是否包含所需 key
            if (dataMap!!.containsKey(yearMonth)) {
                // 4. 命中，直接返回
                val data = dataMap.getValue(yearMonth)
                // A hit whose stored value is null calls no listener at all.
                data?.let {
                    listener.onSuccess(data)
                }

            } else {
                // 5. 未命中，走网络请求
                fetchCalendarData(yearMonth, listener, dataMap)
            }
        }

    }

    fun fetchCalendarData(
        yearMonth: String,
        listener:OnDataListener,
        cache: HashMap<String, HDCalendarDataBean>
    ) {
        val params = HashMap<String, String>()
        // yearMonth needs at least two "/"-separated parts: the first becomes year and the second
        // month. Fewer parts throw IndexOutOfBoundsException.
        yearMonth.split("/").let {
            params["year"] = it[0]
            params["month"] = it[1]
        }

        ApiClient.Services.retrofit.weatherApi
            ?.getCalendar(params)!!
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(0)
            .subscribe(object : ResponseObserver<HDCalendarDataBean>() {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(responseBase: ResponseBase<HDCalendarDataBean>) {
                    super.onNext(responseBase)
                    // Only code 200 updates the cache and calls the listener; any other code
                    // leaves prefs unchanged and the caller gets no answer.
                    if (responseBase.code == 200) {
                        val data = responseBase.data
                        // 更新缓存
                        val gson = Gson()
                        // The caller's map is changed in place and then saved in full, so earlier
                        // cached months are written back together with the new one.
                        cache[yearMonth] = data // 添加新的日历数据

                        // 保存更新后的数据
                        val dataJson = gson.toJson(cache)
                        Log.d("response：", dataJson)

                        PrefsHelper.getInstance()
                            .putString("calendar_year_month_day_data", dataJson)
                        listener.onSuccess(data)
                    }
                }

                override fun onComplete() {}
                // Failures are handled only by ResponseObserver; the listener is not called.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    /**
     * Data arrives typed as Any, so callers must cast it to the bean type they asked for.
     */
    interface OnDataListener {
        fun onSuccess(data: Any)
    }
}
