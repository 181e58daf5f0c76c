/*
 * Shows a horizontal strip of daily forecasts for the selected city, with an ad slot. initView
 * registers with EventBus, builds Forecast15dAdapter over dailyList and subscribes a
 * FortyDaysTabObserver to RxBus.subject. A type-2 CityEvent picks a city from AppDataStore, shows
 * its name and starts FortyDaysLoadDataCoroutine on GlobalScope. updateDailyForecast refills
 * dailyList with the real days plus ten generated ones, sets the adapter's temperature range and
 * refreshes it. The EventBus registration lasts until onDestroy, and the RxBus subscription lasts
 * until onDestroyView.
 */
package com.ralledex.weatherhd.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.data.AppConfig
import com.ralledex.weatherhd.utils.RxBus
import app.common.data.AppDataStore
import app.cache.entity.CityEntity
import com.ralledex.weatherhd.event.CityEvent
import app.weather.fragment.FortyDaysLoadDataCoroutine
import app.weather.fragment.FortyDaysTabObserver
import com.baidu.mobads.sdk.util.GMFeedSimpleAdUnLimitOneUtils
import com.google.gson.Gson
import com.qweather.sdk.bean.weather.WeatherDailyBean
import com.ralledex.weather.hd.R
import com.ralledex.weatherhd.adapter.Forecast15dAdapter
import com.ralledex.weatherhd.base.BaseFragment
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.min
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FortyDaysFragment : BaseFragment() {
    private val TAG = "FortyDaysFragment"

    private var adapter: Forecast15dAdapter? = null

    /**
     * lateinit and assigned only in onCityEvent, so it is unset until the first type-2 city event
     * arrives.
     */
    private lateinit var mCityId: String // 城市代码
    private var selectedIndex = 0 // 城市列表选中的位置，默认为0
    private val cityList: ArrayList<CityEntity> = ArrayList() // 城市列表
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    val handler = Handler()
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun initView() {
        EventBus.getDefault().register(this)

        adapter = Forecast15dAdapter(requireContext(), dailyList)
        requireView().findViewById<RecyclerView>(R.id.rv_forecast15).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_forecast15).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        disposable = RxBus.subject.subscribeWith(
            FortyDaysTabObserver(this)
        )

    }

    /**
     * Runs on every onStart, but only when ads are ready and an activity is attached. Preloading
     * starts right after init, and the container is shown only from onSuccess.
     */
    fun loadAd() {
        if (AppConfig.isAdReady ) {
            Log.i(TAG, "GMFeedSimpleAdUnLimitOneUtils 加载1111")
            activity?.let {
                GMFeedSimpleAdUnLimitOneUtils.init(it, object : GMFeedSimpleAdUnLimitOneUtils.GirdMenuStateListener {
                    override fun onSuccess() {
                        // The callback can arrive after the view is gone, so it returns before
                        // calling requireView, which would throw.
                        if (view?.findViewById<FrameLayout>(R.id.feed_container_two) == null) {
                            return
                        }
                        requireView().findViewById<FrameLayout>(R.id.feed_container_two)
                            .visibility = View.VISIBLE
                        GMFeedSimpleAdUnLimitOneUtils.showAd(
                            requireView().findViewById(
                                R.id.feed_container_two
                            ), it
                        )
                    }

                    override fun onError() {}
                })
                GMFeedSimpleAdUnLimitOneUtils.initPreloading()
            }
        }
    }


    /**
     * The adapter is built around this list, and updateDailyForecast changes it in place before
     * calling notifyDataSetChanged.
     */
    private val dailyList: ArrayList<WeatherDailyBean.DailyBean> by lazy { ArrayList() }

    /**
     * Needs at least 11 entries, because indexes 0 to 10 are read. An empty list throws at
     * fxDailys[0]. The result is all real days followed by ten generated days.
     */
    fun updateDailyForecast(
        fxDailys: List<WeatherDailyBean.DailyBean>,
        fortyDaysFragment: FortyDaysFragment
    ) {
        // 第一个数据为今天
        val today = fxDailys[0]
        // 加入到最终数据列表中
        dailyList.clear()
        dailyList.addAll(fxDailys)

        // 取真实预测数据的最后一天日期
        val lastItem = fxDailys[fxDailys.size - 1]
        val lastDate = lastItem.fxDate

        // 要生成的数据时真实数据的预测时间节点之后第一天开始的10天
        for (i in 1..10) {
            // A copy, so the date set below does not also change the same day already in dailyList.
            val item = Gson().fromJson(Gson().toJson(fxDailys[i]), WeatherDailyBean.DailyBean::class.java)
            var dateTime: Long = 0
            // If lastDate does not split into three numbers, dateTime stays 0 and the generated
            // dates are counted from time 0.
            try {
                val dates =
                    lastDate.split("-")
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                val year = dates[0].toInt()
                val month = dates[1].toInt() - 1
                val day = dates[2].toInt()

                val cal = Calendar.getInstance()
                // Sets year, month, day, hour, minute and second to midnight. Calendar months
                // start at zero, which is why 1 is subtracted from the month above.
                cal[year, month, day, 0, 0] = 0
                cal[Calendar.MILLISECOND] = 0

                dateTime = cal.getTimeInMillis()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // 给数据加上日期标识
            val date = dateTime + i * 24 * 60 * 60 * 1000
            val format = SimpleDateFormat("yyyy-MM-dd").format(Date(date))

            item.fxDate = format
            dailyList.add(item)
        }

        // 遍历所有数据找到最低温、最高温
        var minLowTemp = today.getTempMin().toInt()
        var maxHighTemp = today.getTempMax().toInt()
        for (day in dailyList) {
            minLowTemp = min(day.tempMin.toInt(),minLowTemp)
            maxHighTemp = Math.max(day.tempMax.toInt(),maxHighTemp)
        }

        // adapter is null until initView runs, so before that the range and the refresh are
        // skipped.
        adapter?.apply {
            minTemp = minLowTemp
            maxTemp = maxHighTemp
        }
        adapter?.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_forty_days
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCityEvent(event: CityEvent) {
        // Only type 2 is handled. Any other event is ignored.
        if (event.type == 2) {
            val position = event.index

            cityList.clear()
            cityList.addAll(AppDataStore.getInstance().getCities())

            // With no stored cities, nothing changes and no load starts.
            if (cityList.size != 0) {
                if (selectedIndex > cityList.size - 1) {
                    selectedIndex = cityList.size - 1
                }
                // The event's index is used as it is, so it must be a valid position in cityList
                // or the lookups below throw.
                selectedIndex = position
                val cityName = cityList[selectedIndex].cityName // 备用城市名称
                val locationName = cityList[selectedIndex].location // 城市名称
                mCityId = cityList[selectedIndex].cityId // 城市id 请求接口的参数

                // 判断控件是否存在，避免界面销毁后调用setText导致崩溃
                if (view?.findViewById<TextView>(R.id.tv_location) != null) {
                    // Prefers the location name and falls back to the city name when the location
                    // is empty.
                    if (!TextUtils.isEmpty(locationName)) {
                        requireView().findViewById<TextView>(R.id.tv_location).text = locationName
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_location).text = cityName
                    }
                }

                // 加载对应城市的数据
                GlobalScope.launch {
                    FortyDaysLoadDataCoroutine(this@FortyDaysFragment,mCityId).load()
                }
            }
        }
    }



    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // Ends the RxBus subscription made in initView before the view is torn down.
        disposable?.dispose()
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()
        loadAd()
    }
}
