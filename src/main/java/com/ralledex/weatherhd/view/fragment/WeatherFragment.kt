/*
 * Shows a swipeable pager with one WeatherItemFragment per stored city, along with a location
 * title, an auto-locate marker, indicator dots, a cross-faded background image and an animated
 * weather-effect layer. initView hands the adapter the same list that loadCities later refills,
 * subscribes a WeatherFragmentEventObserver to RxBus, and schedules the first loadCities one
 * second later. loadCities copies the cities at once but rebuilds views in a block posted to the
 * handler. Page swipes keep the title, marker, dots, currentIndex and AppConfig.currentCityIndex
 * in step. updateWeatherBackground, reachable through the companion, turns a weather code into
 * drawables, and the lifecycle callbacks stop and start the effect and dispose the subscription.
 */
package com.ralledex.weatherhd.view.fragment

import core.widget.weather.drawable.FrameDrawable
import core.widget.weather.drawable.LightningDrawable
import core.widget.weather.drawable.MoonDrawable
import core.widget.weather.drawable.SnowFlowerDrawable
import core.widget.weather.drawable.SunDrawable
import app.common.data.AppDataStore
import app.cache.entity.CityEntity
import core.app.main.effect.RainDrawable
import core.app.main.effect.SnowDrawable
import app.main.data.AppConfig
import core.app.main.util.DayNightHelper
import com.ralledex.weatherhd.utils.RxBus
import core.app.main.util.WeatherIconMapper
import app.weather.fragment.WeatherFragmentEventObserver

import support.kit.common.AppUtils

import display.util.DimenUtils

import android.graphics.drawable.Animatable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.ralledex.weather.hd.R
import com.ralledex.weatherhd.R as HdR
import com.ralledex.weatherhd.adapter.ViewPagerTwoAdapter
import com.ralledex.weatherhd.base.BaseFragment
import com.ralledex.weatherhd.view.HDMainActivity
import com.ralledex.weatherhd.view.activity.HDCityManagerActivity

import io.reactivex.observers.DisposableObserver

import java.util.Calendar

class WeatherFragment: BaseFragment() {

    val TAG = "WeatherFragment"
    /**
     * Index of the selected page; loadCities clamps it to the city count and onPageSelected
     * updates it and mirrors it into AppConfig.currentCityIndex.
     */
    private var currentIndex: Int = 0
    /**
     * The adapter in initView is given this same list instance, so clearing and refilling it and
     * then calling notifyDataSetChanged is what changes the pager's pages.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Read by both the posted block in loadCities and onPageSelected, so its order must match the
     * page order of fragments.
     */
    private val cityList = ArrayList<CityEntity>()
    private var pagerAdapter: ViewPagerTwoAdapter? = null
    /**
     * Kept so onDestroy can dispose the RxBus observer that initView creates.
     */
    private var subscription: DisposableObserver<Any>? = null

    override fun getLayoutId(): Int {
       return R.layout.fragment_weather
    }

   /**
    * Copies the stored cities now, then rebuilds the title, dots and pages in a posted block that
    * runs on the handler's thread, unless the view is gone by then.
    */
   fun loadCities(isUpdate:Boolean){
       cityList.clear()
       val cities = AppDataStore.getInstance().getCities()
       cityList.addAll(cities)
       // Only the list copy happens at once; the view work below is queued, so the view may
       // already be gone when it runs.
       handler.post{
           if (view == null) return@post
           // With no cities the block returns before touching views, so the previous title, dots
           // and pages stay as they were.
           if (cityList.size == 0) {
               return@post
           }
           // For example, with currentIndex 3 and only two cities left, the index becomes 1.
           if (this.currentIndex > cityList.size - 1) {
               this.currentIndex = cityList.size - 1
           }
           val city: String = cityList[this.currentIndex].cityName
           val locationName: String = cityList[this.currentIndex].location
           requireView().findViewById<ImageView>(HdR.id.iv_loc).visibility =
               if (cityList[this.currentIndex].autoLocate) View.VISIBLE else View.INVISIBLE
           requireView().findViewById<TextView>(HdR.id.tv_location).text =
               if (!TextUtils.isEmpty(locationName)) locationName else city
           Log.i(TAG, " location ：$locationName    +cityList:" + cityList.size)
           requireView().findViewById<LinearLayout>(HdR.id.ll_round).removeAllViews()
           // Dot size is converted from 4 dp, but the 12 right margin below is used as raw pixels.
           val dotSize = DimenUtils.dpToPx(4f)
           val dotParams = LinearLayout.LayoutParams(
               dotSize,
               dotSize
           )
           dotParams.rightMargin = 12
           for (i in cityList.indices) {
               val dot = View(requireActivity())
               dot.setBackgroundResource(R.drawable.background)
               // Every dot starts disabled; the enabled flag marks the selected page's dot, and
               // onPageSelected moves it.
               dot.isEnabled = false
               requireView().findViewById<LinearLayout>(HdR.id.ll_round).addView(dot, dotParams)
           }
           // With a single city no dot is enabled, and the row is hidden just below.
           if (cityList.size > 1) {
               requireView().findViewById<LinearLayout>(HdR.id.ll_round).getChildAt(this@WeatherFragment.currentIndex).isEnabled = true
           }
           requireView().findViewById<LinearLayout>(HdR.id.ll_round).visibility =
               if (cityList.size <= 1) View.GONE else View.VISIBLE
           fragments.clear()
           for (item in cityList) {
               val cityId = item.cityId
               val name = item.cityName
               Log.i(TAG, " cityName:$name   cityId：$cityId")
               val page = WeatherItemFragment()
               val args = Bundle()
               // Each page gets only its city id, stored under the key that WeatherItemFragment
               // itself supplies.
               args.putString(page.cityIdArgKey, cityId)
               page.arguments = args
               fragments.add(page)
           }
           // pagerAdapter is null until initView has run, in which case the pager is not told
           // about the new list.
           pagerAdapter?.notifyDataSetChanged()
           // An update jumps to AppConfig.locatedCityIndex; otherwise the clamped currentIndex is
           // restored.
           if (isUpdate) {
               requireView().findViewById<ViewPager>(HdR.id.view_pager_item).currentItem =
                   AppConfig.locatedCityIndex
           } else {
               requireView().findViewById<ViewPager>(HdR.id.view_pager_item).currentItem = this@WeatherFragment.currentIndex
           }
       }
    }

    override fun initView() {
        pagerAdapter = ViewPagerTwoAdapter(childFragmentManager, fragments)
        this.requireView().findViewById<TextView>(HdR.id.to_mine).setOnClickListener {
            (activity as HDMainActivity).requestLocationPermission()
        }
        requireView().findViewById<ViewPager>(HdR.id.view_pager_item).adapter = this.pagerAdapter
        // Keeps up to five pages on each side of the current one alive instead of recreating them
        // while swiping.
        requireView().findViewById<ViewPager>(HdR.id.view_pager_item).offscreenPageLimit = 5
        requireView().findViewById<ViewPager>(HdR.id.view_pager_item).addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The dot at the old index is turned off before the new one is turned on, so
                // exactly one dot stays enabled when there are several.
                requireView().findViewById<LinearLayout>(HdR.id.ll_round).getChildAt(this@WeatherFragment.currentIndex).isEnabled = false
                requireView().findViewById<LinearLayout>(HdR.id.ll_round).getChildAt(position).isEnabled = true
                this@WeatherFragment.currentIndex = position
                AppConfig.currentCityIndex = position
                val city: String = cityList[position].cityName
                requireView().findViewById<TextView>(HdR.id.tv_location).text = cityList[position].cityName
                val locationName: String = cityList[position].location
                requireView().findViewById<TextView>(HdR.id.tv_location).text =
                    if (!TextUtils.isEmpty(locationName)) locationName else city
                requireView().findViewById<ImageView>(HdR.id.iv_loc).visibility =
                    if (cityList[position].autoLocate) View.VISIBLE else View.INVISIBLE
            }
        })
        requireView().findViewById<ImageView>(HdR.id.iv_add_city).setOnClickListener {
            AppUtils.startActivity(requireActivity(), HDCityManagerActivity::class.java, false, null)
        }
        // The observer receives this fragment and gets every RxBus event until onDestroy disposes
        // it.
        this@WeatherFragment.subscription =  RxBus.subject.subscribeWith(WeatherFragmentEventObserver(this@WeatherFragment))
            // This Handler is separate from the handler field; loadCities then posts once more, so
            // the pages appear after the one-second delay plus one queued message.
            Handler().postDelayed({
                loadCities(false)
            }, 1000)
        Log.i(TAG, "1111111111")
    }



    override fun onDestroy() {
        super.onDestroy()
        // The view is already gone once onDestroyView has run
        val drawable = view?.findViewById<ImageView>(HdR.id.iv_effect)?.drawable
        if (drawable != null)
        {
            (drawable as Animatable).stop()
        }
        // Disposing ends delivery of RxBus events to a fragment that no longer exists.
        if (null != this@WeatherFragment.subscription)
        {
            this@WeatherFragment.subscription!!.dispose()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The safe calls and the as? cast skip a missing view, an empty effect image or a drawable
     * that is not Animatable.
     */
    override fun onPause() {
        super.onPause()
        (view?.findViewById<ImageView>(HdR.id.iv_effect)?.drawable as? Animatable)?.stop()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.i(TAG, "hidden==$hidden" )
    }

    override fun onResume() {
        super.onResume()
        val drawable = requireView().findViewById<ImageView>(HdR.id.iv_effect).drawable
        // Restarts the effect animation that onPause stops.
        if (drawable != null)
        {
            (drawable as Animatable).start()
        }
        Log.i(TAG, "222222222222")
    }

    /**
     * Last weather code applied; updateWeatherBackground returns early when it is handed the same
     * code again.
     */
    private var currentCode = ""
    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs the
     * fragment, and loadCities runs its view work there.
     */
    private val handler = Handler()

    private fun updateWeatherBackground(code: String) {
        // Builds a drawable name from the icon code and day or night, falling back to bg_0_d or
        // bg_0_n when no such drawable exists.
        fun getDrawableResId(code: String): Int {
            val isDaytime = DayNightHelper.isDaytime()
            // code must be a decimal integer string; toInt runs outside the try, so a
            // NumberFormatException reaches the caller.
            val iconCode =  WeatherIconMapper.toIconCode(code.toInt())
            // Codes above 10 keep only their tens digit, so 42 by night gives bg_4_n, while 10 and
            // below are used as they are.
            val typeCode = if(iconCode > 10) iconCode / 10 else iconCode
            val suffix = if (isDaytime) "_d" else  "_n"
            val resName = "bg_$typeCode$suffix" // 如：bg_1_d, bg_3_n
            // 使用包名获取资源ID
            try {
                val identifier = requireActivity().resources.getIdentifier(resName,"drawable", this@WeatherFragment.requireActivity().packageName)
                // getIdentifier returns 0 when no drawable has that name, which leads to the bg_0
                // fallback below.
                if (identifier != 0) {
                    return identifier
                }
            } catch (e: Exception) {
                return if (isDaytime) R.drawable.bg_0_d else R.drawable.bg_0_n
            }
            return if (isDaytime) R.drawable.bg_0_d else R.drawable.bg_0_n
        }
        if (this@WeatherFragment.currentCode == code) return
        this@WeatherFragment.currentCode = code
        val newBgRes = getDrawableResId(this@WeatherFragment.currentCode)
        // Layer 0 is whatever iv_bg shows now, so after the first call each new transition wraps
        // the previous TransitionDrawable as its first layer.
        val transitionDrawable = TransitionDrawable(
            arrayOf(
                this@WeatherFragment.requireView().findViewById<ImageView>(HdR.id.iv_bg).drawable,
                this@WeatherFragment.resources.getDrawable(newBgRes)
            )
        )
        this@WeatherFragment.requireView().findViewById<ImageView>(HdR.id.iv_bg).setImageDrawable(transitionDrawable)
        // Cross-fading fades layer 0 out while layer 1 fades in over the 1000 ms; without it the
        // old image would stay drawn beneath the new one.
        transitionDrawable.isCrossFadeEnabled = true
        transitionDrawable.startTransition(1000)
        val weatherCode: Int = WeatherIconMapper.toIconCode(code.toInt())
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // The effect uses its own local-clock test, hours 7 through 17, not DayNightHelper, so at
        // 18:00 it picks the night art whatever DayNightHelper reports.
        val isDaytime = (hour >= 7 && hour < 18)
        // The full icon code is matched here, so 40, 42 and 61 get their own effects while the
        // background reduces them to 4 or 6; any unlisted code, such as 41, gives null and clears
        // the effect layer.
        val drawable = when (weatherCode) {
            1 -> if(isDaytime) SunDrawable(requireActivity().resources.getDrawable(R.mipmap.sun_icon))
            else  MoonDrawable(requireActivity().resources.getDrawable(R.mipmap.bg_fine_night_moon))

            // By day the clouds cycle through four frames; by night three frames, the first of
            // them a day frame.
            2 -> if(isDaytime)
                FrameDrawable(
                arrayOf(
                    requireActivity().resources.getDrawable(R.mipmap.cloudy_day_1),
                    requireActivity().resources.getDrawable(R.mipmap.cloudy_day_2),
                    requireActivity().resources.getDrawable(R.mipmap.cloudy_day_3),
                    requireActivity().resources.getDrawable(R.mipmap.cloudy_day_4)
                )
            )
                 else
                    FrameDrawable(
                        arrayOf(
                            requireActivity().resources.getDrawable(R.mipmap.cloudy_day_1),
                            requireActivity().resources.getDrawable(R.mipmap.cloudy_night1),
                            requireActivity().resources.getDrawable(R.mipmap.cloudy_night2),
                        )
                    )
            3 -> FrameDrawable(
                arrayOf(
                    requireActivity().resources.getDrawable(R.mipmap.fog_cloud_1),
                    requireActivity().resources.getDrawable(R.mipmap.fog_cloud_2)
                )
            )
            4 -> RainDrawable(
                1, arrayOf(
                    requireActivity().resources.getDrawable(R.mipmap.raindrop_s),
                    requireActivity().resources.getDrawable(R.mipmap.raindrop_m),
                    requireActivity().resources.getDrawable(R.mipmap.raindrop_l),
                    requireActivity().resources.getDrawable(R.mipmap.raindrop_xl)
                )
            )
            5 -> LightningDrawable(requireActivity().resources.getDrawable(R.mipmap.lightning_1), requireActivity().resources.getDrawable(R.mipmap.lightning_2))
            6 -> SnowDrawable(
                0, arrayOf(
                    requireActivity().resources.getDrawable(R.mipmap.snowflake_tiny),
                    requireActivity().resources.getDrawable(R.mipmap.snowflake_s),
                    requireActivity().resources.getDrawable(R.mipmap.snowflake_m),
                    requireActivity().resources.getDrawable(R.mipmap.snowflake_l),
                    requireActivity().resources.getDrawable(R.mipmap.snowflake_xl),
                    requireActivity().resources.getDrawable(R.mipmap.snowflake_xxl)
                )
            )
            40 -> RainDrawable(0,
                arrayOf(
                    requireActivity().resources.getDrawable(R.mipmap.raindrop_s),
                    requireActivity().resources.getDrawable(R.mipmap.raindrop_m),
                    requireActivity().resources.getDrawable(R.mipmap.raindrop_l),
                    requireActivity().resources.getDrawable(R.mipmap.raindrop_xl)
                )
            )
            42 -> RainDrawable(2,  arrayOf(
                requireActivity().resources.getDrawable(R.mipmap.raindrop_m),
                requireActivity().resources.getDrawable(R.mipmap.raindrop_l),
                requireActivity().resources.getDrawable(R.mipmap.raindrop_xl),
                requireActivity().resources.getDrawable(R.mipmap.raindrop_2xl)

            ))
            61 -> SnowFlowerDrawable(0, arrayOf(
                requireActivity().resources.getDrawable(R.mipmap.snow_flower_22),
                requireActivity().resources.getDrawable(R.mipmap.snow_flower_24)
            )
            )
            else -> null
        }
        // This method does not call start on the new drawable; onResume calls start on whatever
        // iv_effect holds, and onPause stops it.
        this@WeatherFragment.requireView().findViewById<ImageView>(HdR.id.iv_effect).setImageDrawable(drawable)
    }

    companion object {
        /**
         * Called as WeatherFragment.Companion.updateWeatherBackground(fragment, code); the companion
         * may call the private member.
         */
        fun updateWeatherBackground(weatherFragment: WeatherFragment, code: String) {
            weatherFragment.updateWeatherBackground(code) // 显式调用成员函数
        }

    }

}
