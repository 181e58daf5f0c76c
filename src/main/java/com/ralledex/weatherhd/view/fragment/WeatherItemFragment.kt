/*
 * Shows one city's weather: current conditions, air quality, warnings, hourly and daily forecasts,
 * sun and moon arcs, today's date with its lunar date, and feed ad slots. The city id comes from
 * the fragment arguments in onCreate, and setupViews then passes the fragment and that id to five
 * loaders on GlobalScope. The static companion methods take the fragment as a parameter and write
 * results into its views and fields. showWeatherNow and updateDailyForecast cache the temperature,
 * icon and first day on the fragment, and onResume reads them back. Both forecast adapters share
 * one list, which updateDailyForecast refills in place.
 */
package com.ralledex.weatherhd.view.fragment

import app.common.BaseEvent
import app.weather.fragment.AdOneStateListener
import app.weather.fragment.AdThreeStateListener
import app.weather.fragment.FeedAdListener
import app.weather.fragment.AirNowLoadTask
import app.weather.fragment.DailyLoadTask
import app.weather.fragment.HomeTabEventObserver
import app.weather.fragment.HourlyLoadTask
import app.weather.fragment.LoadWeatherNowCoroutine
import app.weather.fragment.WarningLoadTask
import app.main.data.AppConfig
import com.ralledex.weatherhd.utils.RxBus
import app.weather.core.util.LunarDate
import common.lib.core.util.ConditionLog
import common.lib.core.util.Typefaces

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.mobads.sdk.util.GMFeedSimpleAdOneUtils
import com.baidu.mobads.sdk.util.GMFeedSimpleAdThreeUtils
import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils
import com.baidu.mobads.sdk.util.GMFeedSimpleAdUnLimitOneUtils
import com.qweather.sdk.bean.air.AirNowBean
import com.qweather.sdk.bean.warning.WarningBean
import com.qweather.sdk.bean.weather.WeatherDailyBean
import com.qweather.sdk.bean.weather.WeatherHourlyBean
import com.qweather.sdk.bean.weather.WeatherNowBean
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.adapter.Forecast15dAdapter
import com.ralledex.weatherhd.adapter.Forecast3dAdapter
import com.ralledex.weatherhd.base.BaseFragment
import com.ralledex.weatherhd.widget.AirConditionView
import com.ralledex.weatherhd.widget.horizonview.HourlyForecastView
import com.ralledex.weatherhd.widget.skyview.SunView
import com.ralledex.weatherhd.widget.titanic.TitanicTextView
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlin.math.max
import kotlin.math.min

class WeatherItemFragment : BaseFragment() {
    val TAG = "WeatherItemFragment"
    val cityIdArgKey = "param_city_id"
    /**
     * Assigned only in onCreate when arguments exist, so the fragment must be created with
     * arguments before setupViews reads this.
     */
    private lateinit var mCityId: String
    /**
     * Set by showWeatherNow together with temperature, so onResume can log the condition code and
     * redraw the temperature after the view comes back.
     */
    private var weatherIcon: String? = null
    private var temperature: String? = null
    /**
     * Becomes true once onResume has drawn both arcs, so later resumes skip the redraw;
     * updateDailyForecast draws the arcs without setting it.
     */
    private var sunMoonShown = false
    val handler = Handler()
    /**
     * Holds the RxBus subscription made in setupViews, released in onDestroyView.
     */
    private var disposable: Disposable? = null
    var forecast3dAdapter: Forecast3dAdapter? = null
    var forecast15dAdapter: Forecast15dAdapter? = null
    /**
     * The same instance is handed to both adapters, so it must be mutated rather than reassigned
     * for the adapters to see new rows.
     */
    private val dailyForecastList: ArrayList<WeatherDailyBean.DailyBean> by lazy { ArrayList() }
    /**
     * First day of the latest daily forecast; onResume reads its sun and moon times.
     */
    private var dailyBean: WeatherDailyBean.DailyBean? = null

    override fun getLayoutId() = R.layout.fragment_item_weather

    /**
     * Order matters: the typeface and placeholder rows are set up before the loaders start, so the
     * forecast lists have rows to show before data arrives.
     */
    override fun setupViews() {
        Log.i(TAG, "进来了1111111111111")
        // 字体按文件名缓存，加载失败时为 null
        val clockTypeface: Typeface? = synchronized(Typefaces.cache) {
            if (!Typefaces.cache.containsKey("widget_clock.ttf")) {
                try {
                    Typefaces.cache["widget_clock.ttf"] = Typeface.createFromAsset(requireContext().assets, "widget_clock.ttf")
                } catch (e: Exception) {
                    Log.e("Typefaces", "Could not get typeface 'widget_clock.ttf' because " + e.message)
                    return@synchronized null
                }
            }
            Typefaces.cache["widget_clock.ttf"]
        }
        requireView().findViewById<TitanicTextView>(R.id.tv_today_tmp).apply {
            // A null typeface leaves the view on the default font.
            typeface = clockTypeface
        }
        // Seeds three placeholder days with fixed icon, text and temperatures so the three-column
        // grid is filled before real data replaces them.
        for (i in 0 until 3) {
            val bean = WeatherDailyBean.DailyBean()
            bean.apply {
                iconDay = "100"
                textDay = "晴"
                tempMin = "20"
                tempMax = "25"
            }
            dailyForecastList.add(bean)
        }
        forecast3dAdapter = Forecast3dAdapter(requireContext(), dailyForecastList)
        requireView().findViewById<RecyclerView>(R.id.rv_forecast3).adapter = forecast3dAdapter

        // Three columns, one per day in the 3-day grid.
        requireView().findViewById<RecyclerView>(R.id.rv_forecast3).layoutManager = GridLayoutManager(requireContext(), 3)

        forecast15dAdapter = Forecast15dAdapter(requireContext(), dailyForecastList)
        requireView().findViewById<RecyclerView>(R.id.rv_forecast15).adapter = forecast15dAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_forecast15).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // These run on GlobalScope rather than lifecycleScope and complete in no fixed order, so
        // each companion update method must cope with arriving independently of the others.
        GlobalScope.launch { LoadWeatherNowCoroutine(this@WeatherItemFragment, mCityId).loadWeatherNow() }
        GlobalScope.launch { WarningLoadTask(this@WeatherItemFragment, mCityId).load() }
        GlobalScope.launch { AirNowLoadTask(this@WeatherItemFragment, mCityId).load() }
        GlobalScope.launch { DailyLoadTask(this@WeatherItemFragment, mCityId).load() }
        GlobalScope.launch { HourlyLoadTask(this@WeatherItemFragment, mCityId).load() }
        // Subscribes to the same subject that showWeatherNow posts the condition icon to.
        disposable = RxBus.subject.subscribeWith(HomeTabEventObserver(this))
        initFeedAdUnLimitOne()
    }

    /**
     * Does nothing unless ads are ready and the fragment is attached to an activity. It registers
     * the state listener, then starts preloading; a successful load shows the ad in
     * feed_container_one.
     */
    fun initFeedAdUnLimitOne() {
        if (AppConfig.isAdReady) {
            Log.i(TAG, "GMFeedSimpleAdUnLimitOneUtils 加载1111")
            activity?.let { activity ->
                GMFeedSimpleAdUnLimitOneUtils.init(activity, object : GMFeedSimpleAdUnLimitOneUtils.GirdMenuStateListener {
                    override fun onSuccess() {
                        // The null-safe lookup through view skips showing the ad when the fragment
                        // has no view at callback time.
                        if (view?.findViewById<FrameLayout>(R.id.feed_container_one) != null) {
                            requireView().findViewById<FrameLayout>(R.id.feed_container_one).visibility = View.VISIBLE
                            val adContainer = requireView().findViewById<FrameLayout>(R.id.feed_container_one)
                            GMFeedSimpleAdUnLimitOneUtils.showAd(adContainer, activity)
                        }
                    }

                    override fun onError() {
                    }
                })
                GMFeedSimpleAdUnLimitOneUtils.initPreloading()
            }
        }
    }

    /**
     * Writes the cached temperature into three views; callers set temperature first, since a null
     * value would render as the text null.
     */
    private fun showTemperature() {
        requireView().findViewById<TextView>(R.id.tv_feel_temp).text = "${temperature}°C"
        requireView().findViewById<TitanicTextView>(R.id.tv_today_tmp).text = temperature
        requireView().findViewById<TextView>(R.id.tvUnit).text = "°C"
    }

    /**
     * The string template turns a missing city id into the text null instead of leaving mCityId
     * unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { arguments ->
            mCityId = "${arguments.getString(cityIdArgKey)}"
        }
    }

    override fun onDestroyView() {
        // Disposed before teardown so no bus event reaches views being destroyed.
        disposable?.dispose()
        super.onDestroyView()
        if (requireView().findViewById<LinearLayout>(R.id.swipe_layout).parent != null) {
            (requireView().findViewById<LinearLayout>(R.id.swipe_layout).parent as ViewGroup).removeView(requireView().findViewById(R.id.swipe_layout))
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Reapplies cached state: the temperature if a reading has arrived, and the sun and moon arcs
     * once, only when all four rise and set times are non-empty.
     */
    override fun onResume() {
        super.onResume()
        if (weatherIcon != null) ConditionLog.log("onResume() set cond code: $weatherIcon")
        if (temperature != null) {
            showTemperature()
        }
        if (!sunMoonShown) {
            dailyBean?.run {
                if (!sunrise.isNullOrEmpty() && !sunset.isNullOrEmpty() && !moonRise.isNullOrEmpty() && !moonSet.isNullOrEmpty()) {
                    // Uses the default locale and time zone. format accepts the Long because
                    // DateFormat formats any Number as milliseconds, for example giving 14:05.
                    with(SimpleDateFormat("HH:mm")) {
                        val hourAndMinute = format(System.currentTimeMillis())
                        requireView().findViewById<SunView>(R.id.sun_view).setTimes(sunrise, sunset, hourAndMinute)
                        requireView().findViewById<SunView>(R.id.moon_view).setTimes(moonRise, moonSet, hourAndMinute)
                        sunMoonShown = true
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()
        val calendar = Calendar.getInstance()
        val day = calendar[Calendar.DATE]
        // 显示日期和农历日期
        requireView().findViewById<TextView>(R.id.tvDate).text = "${calendar[Calendar.MONTH] + 1}月"+day+"日 农历" + LunarDate(calendar)

    }

    companion object {
        @JvmStatic
        fun startFeedAdUnLimitOne(fragment: WeatherItemFragment) = fragment.initFeedAdUnLimitOne()

        @JvmStatic
        fun onWarningClick(view: View?) {
        }

        @JvmStatic
        fun showWarnings(fragment: WeatherItemFragment, warnings: List<WarningBean.WarningBeanBase>) {
            fragment.requireView().findViewById<ViewFlipper>(R.id.alarmFlipper).visibility = View.VISIBLE
            fragment.requireView().findViewById<ViewFlipper>(R.id.alarmFlipper).setInAnimation(fragment.requireContext(), R.anim.bottom_in)
            fragment.requireView().findViewById<ViewFlipper>(R.id.alarmFlipper).setOutAnimation(fragment.requireContext(), R.anim.top_out)
            fragment.requireView().findViewById<ViewFlipper>(R.id.alarmFlipper).flipInterval = 4000
            for (warning in warnings) {
                val level = warning.level
                // The label is the type name, then the level, then a fixed suffix.
                val safeText = warning.typeName + level + "预警"
                val pair = fragment.requireContext().resources.run {
                    // Accepts English or Chinese level names. Only White uses R.color.black_1 for
                    // its text; every other level, including unrecognised ones that fall back to
                    // the blue shape, uses white text.
                    when (level) {
                        "Yellow", "黄色" -> {
                            Pair(getDrawable(R.drawable.shape_yellow_alarm), getColor(com.kwad.sdk.R.color.white))

                        }

                        "Orange", "橙色" -> {
                            Pair(getDrawable(R.drawable.shape_orange_alarm), getColor(com.kwad.sdk.R.color.white))

                        }

                        "Red", "红色" -> {
                            Pair(getDrawable(R.drawable.shape_red_alarm), getColor(com.kwad.sdk.R.color.white))

                        }

                        "White", "白色" -> {
                            Pair(getDrawable(R.drawable.shape_white_alarm), getColor(R.color.black_1))

                        }

                        else -> {
                            Pair(getDrawable(R.drawable.shape_blue_alarm), getColor(com.kwad.sdk.R.color.white))
                        }
                    }
                }
                // Inflated with no parent, so the flipper's addView supplies the layout params;
                // the cast requires item_warning's root to be a TextView.
                val view = fragment.layoutInflater.inflate(R.layout.item_warning, null) as TextView
                view.background = pair.first
                view.text = safeText
                view.setOnClickListener(this::onWarningClick)
                view.setTextColor(pair.second)
                fragment.requireView().findViewById<ViewFlipper>(R.id.alarmFlipper).addView(view)
            }
            // A single warning stays static; flipping starts only with two or more.
            if (warnings.size > 1) {
                fragment.requireView().findViewById<ViewFlipper>(R.id.alarmFlipper).startFlipping()
            }
        }

        @JvmStatic
        fun showWeatherNow(fragment: WeatherItemFragment, now: WeatherNowBean.NowBaseBean) {
            fragment.weatherIcon = now.icon
            fragment.temperature = now.temp
            // launchWhenResumed suspends until the fragment is at least RESUMED, so the icon event
            // is not posted while it is in the background.
            fragment.lifecycleScope.launchWhenResumed {
                RxBus.subject.onNext(BaseEvent(now.icon))
            }
            fragment.requireView().findViewById<TextView>(R.id.tv_today_cond).text = now.text
            fragment.requireView().findViewById<TextView>(R.id.tvUnit).visibility = View.VISIBLE
            fragment.showTemperature()
            fragment.requireView().findViewById<TextView>(R.id.tv_humidity).text = "${now.humidity}%"
            fragment.requireView().findViewById<TextView>(R.id.tv_wind_scale).text = now.windDir + now.windScale + "级"
            fragment.requireView().findViewById<TextView>(R.id.tv_pressure).text = "${now.pressure}hpa"
        }

        @JvmStatic
        fun updateAirNow(fragment: WeatherItemFragment, airNow: AirNowBean.NowBean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fragment.requireView().findViewById<TextView>(R.id.tvAirCondition).text = fragment.getString(R.string.air_condition, airNow.aqi, airNow.category)
                fragment.requireView().findViewById<TextView>(R.id.tvAirCondition).apply {
                    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(getAirLeafColor(fragment.requireContext(), airNow.aqi)))
                }
                fragment.requireView().findViewById<TextView>(R.id.tvAirCondition).visibility = View.VISIBLE
            } else {
                fragment.requireView().findViewById<TextView>(R.id.tvAirCondition).visibility = View.GONE
            }
            fragment.requireView().findViewById<AirConditionView>(R.id.airConditionView).run {
                aqi = airNow.aqi.toInt()
                // Maps the AQI onto a 300-unit arc: 500 gives 300, and 75 gives 75 × 300 / 500 =
                // 45.
                progress = 300f * aqi / 500f
                condition = airNow.category
                // A negative half width centres each string on the view's x origin.
                numX = -numPaint.measureText("$aqi") / 2f
                rangeX = -rangePaint.measureText(condition) / 2f
                progressPaint.color = getAirLeafColor(this.context, "$aqi")
                invalidate()
            }
            fragment.requireView().findViewById<TextView>(R.id.tv_today_pm25).text = airNow.pm2p5
            fragment.requireView().findViewById<TextView>(R.id.tv_today_so2).text = airNow.so2
            fragment.requireView().findViewById<TextView>(R.id.tv_today_co).text = airNow.co
            fragment.requireView().findViewById<TextView>(R.id.tv_today_pm10).text = airNow.pm10
            fragment.requireView().findViewById<TextView>(R.id.tv_today_no2).text = airNow.no2
            fragment.requireView().findViewById<TextView>(R.id.tv_today_o3).text = airNow.o3

        }

        // 按 AQI 等级取对应的 color_air_leaf_N 颜色
        private fun getAirLeafColor(context: Context, aqi: String): Int {
            val value = aqi.toInt()
            val level = when {
                value <= 50 -> 1
                value <= 100 -> 2
                value <= 150 -> 3
                value <= 200 -> 4
                value <= 300 -> 5
                else -> 6
            }
            val identifier = context.resources.getIdentifier("color_air_leaf_$level", "color", context.packageName)
            return context.resources.getColor(identifier)
        }

        @JvmStatic
        fun updateHourlyForecast(hourlyWeatherList: List<WeatherHourlyBean.HourlyBean?>, fragment: WeatherItemFragment) {
            val hourlyWeatherList2 = ArrayList<WeatherHourlyBean.HourlyBean?>()
            // Picks the last index to copy: 10 entries copy indices 0 to 9, and 48 entries copy
            // indices 0 to 23.
            val last = if (hourlyWeatherList.size <= 23) hourlyWeatherList.size - 1 else 23
            for (j in 0..last) {
                hourlyWeatherList2.add(hourlyWeatherList[j])
                val icon = hourlyWeatherList2[j]?.icon
                val fxTime = hourlyWeatherList2[j]?.fxTime
                // Counts from the end, assuming fxTime ends with HH:mm and a six-character offset:
                // for ...T15:00+08:00 the characters at length−11 to length−9 are 15.
                val hour = fxTime?.substring(fxTime.length - 11, fxTime.length - 9)

                // 6 点到 19 点用白天图标，其余用夜间图标
                if (hour?.toInt()!! in 6..19) {
                    hourlyWeatherList2[j]?.icon = "${icon}d"
                } else {
                    hourlyWeatherList2[j]?.icon = "${icon}n"
                }

            }
            // Seeded from the first entry, so the list must be non-empty with integer
            // temperatures.
            var highest = hourlyWeatherList2[0]?.temp!!.toInt()
            var lowest = highest
            for (k in hourlyWeatherList2.indices) {
                val temp = hourlyWeatherList2[k]?.temp!!.toInt()
                lowest = min(temp, lowest)
                highest = max(temp, highest)
            }
            fragment.requireView().findViewById<HourlyForecastView>(R.id.hourly).highestTemp = highest
            fragment.requireView().findViewById<HourlyForecastView>(R.id.hourly).lowestTemp = lowest
            // When every hour has the same temperature, the view's lowest value is lowered by one
            // so the two bounds always differ.
            if (highest == lowest) {
                fragment.requireView().findViewById<HourlyForecastView>(R.id.hourly).lowestTemp = lowest - 1
            }

            fragment.requireView().findViewById<HourlyForecastView>(R.id.hourly).run {
                this.hourlyList = hourlyWeatherList2


                // Set through the class rather than this instance, so the value is shared by every
                // HourlyForecastView.
                HourlyForecastView.hourCount = hourlyWeatherList2.size
                iconIndexes = ArrayList()
                var lastIcon = ""
                // Records each index whose icon differs from the last recorded one, skipping the
                // final index, which is always appended afterwards. For icons a, a, b, b this
                // gives 0, 2, 3. For a single hour it gives just 0.
                for ((i, h) in hourlyWeatherList2.withIndex()) {
                    if (h?.icon != lastIcon && i != hourlyWeatherList2.size - 1) {
                        iconIndexes.add(i)
                        lastIcon = h!!.icon
                    }
                }
                //如果 24 小时的天气都是一致的
                //加上最后一个，防止一个icon都不显示
                iconIndexes.add(hourlyWeatherList2.size - 1)
                invalidate()


            }
            // Shows the local lowest, which the one-degree adjustment made on the view does not
            // change.
            fragment.requireView().findViewById<TextView>(R.id.tvLineTmpRange).text = "$lowest ~ $highest°C"


        }

        @JvmStatic
        fun updateDailyForecast(dailyForecast: List<WeatherDailyBean.DailyBean>, fragment: WeatherItemFragment) {
            with(SimpleDateFormat("HH:mm")) {
                val hourAndMinute = format(System.currentTimeMillis())
                fragment.dailyBean = dailyForecast[0]
                fragment.requireView().findViewById<SunView>(R.id.sun_view).setTimes(fragment.dailyBean?.sunrise, fragment.dailyBean?.sunset, hourAndMinute)
                fragment.requireView().findViewById<SunView>(R.id.moon_view)?.setTimes(
                        if (TextUtils.isEmpty(fragment.dailyBean?.moonRise)) "0:0" else fragment.dailyBean?.moonRise,
                        if (TextUtils.isEmpty(fragment.dailyBean?.moonSet)) "0:0" else fragment.dailyBean?.moonSet,
                        hourAndMinute
                )
                fragment.requireView().findViewById<TextView>(R.id.tv_moon_phrase).text = fragment.dailyBean?.moonPhase


            }

            // Cleared and refilled in place because both adapters hold this same list.
            fragment.dailyForecastList.apply {
                clear()
                addAll(dailyForecast)

            }

            fragment.forecast3dAdapter?.notifyDataSetChanged()
            // Seeded from day one, then every day is compared: minimums 18, 15 and 20 give 15.
            var minTemp = dailyForecast[0].tempMin!!.toInt()
            var maxTemp = dailyForecast[0].tempMax!!.toInt()
            fragment.dailyForecastList.forEach {
                minTemp = min(it.tempMin.toInt(), minTemp)
                maxTemp = max(it.tempMax.toInt(), maxTemp)
            }
            // The 15-day adapter receives the range across all days before it redraws.
            fragment.forecast15dAdapter?.apply {
                this.minTemp = minTemp
                this.maxTemp = maxTemp
                notifyDataSetChanged()
            }

        }

        @JvmStatic
        fun initFeedAdTwo(fragment: WeatherItemFragment) {
            if (AppConfig.isAdReady) {
                Log.i(fragment.TAG, "GMFeedSimpleAdUnLimitOneUtils 加载333")
                fragment.activity?.let { activity ->
                    GMFeedSimpleAdTwoUtils.init(activity, FeedAdListener(fragment, activity))
                    GMFeedSimpleAdTwoUtils.initPreloading()
                }
            }
        }

        @JvmStatic
        fun initFeedAdOne(fragment: WeatherItemFragment) {
            if (AppConfig.isAdReady) {
                Log.i(fragment.TAG, "GMFeedSimpleAdUnLimitOneUtils 加载2222")
                fragment.activity?.let { activity ->
                    GMFeedSimpleAdOneUtils.init(activity, AdOneStateListener(fragment, activity))
                    GMFeedSimpleAdOneUtils.initPreloading()
                }
            }
        }

        @JvmStatic
        fun initFeedAdThree(fragment: WeatherItemFragment) {
            if (AppConfig.isAdReady) {
                Log.i(fragment.TAG, "GMFeedSimpleAdUnLimitOneUtils 加载444")
                fragment.activity?.let { activity ->
                    GMFeedSimpleAdThreeUtils.init(activity, AdThreeStateListener(fragment, activity))
                    GMFeedSimpleAdThreeUtils.initPreloading()
                }
            }
        }


    }
}
