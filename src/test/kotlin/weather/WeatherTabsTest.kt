/*
 * Robolectric tests of the weather, forty-day and voice tabs against the local servers. They also
 * cover locating, replies that arrive after views are gone, the loading drawable, and the hourly,
 * warning and air-quality updaters. Most tests launch the main screen and poll until server data
 * shows. They then feed beans that Gson builds from JSON into WeatherItemFragment's static
 * updaters and read the views back. The data store and two AppConfig indexes are reset before each
 * test, and `a` changes at each launch.
 */
package weather

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.TransitionDrawable
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.common.data.AppDataStore
import app.main.data.AppConfig
import app.weather.fragment.LoadWeatherNowCoroutine
import app.weather.widget.WeatherLoadingDrawable
import com.google.gson.Gson
import com.qweather.sdk.bean.warning.WarningBean
import com.qweather.sdk.bean.weather.WeatherHourlyBean
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.adapter.Forecast15dAdapter
import com.ralledex.weatherhd.view.HDMainActivity
import com.ralledex.weatherhd.view.fragment.WeatherItemFragment
import com.ralledex.weatherhd.widget.AirConditionView
import com.ralledex.weatherhd.widget.horizonview.HourlyForecastView
import core.app.main.util.DayNightHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTextToSpeech
import support.BareGeocoder
import support.TestServers
import support.placeDeviceAt
import support.waitUntil
import java.time.Duration
import java.time.LocalDate
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class WeatherTabsTest {
    private lateinit var a: HDMainActivity

    /**
     * Nulling the held store keeps cities saved by an earlier test in this JVM from reaching the
     * next one.
     */
    @Before fun reset() {
        TestServers.start()
        AppDataStore.instance = null
        AppConfig.locatedCityIndex = 999
        AppConfig.currentCityIndex = 0
    }

    private fun launch() {
        a = Robolectric.buildActivity(HDMainActivity::class.java).setup().get()
    }

    /**
     * Gives null while the fragment has no view or the id is absent, so it can be polled before
     * the page exists.
     */
    private fun Fragment.t(id: Int) = view?.findViewById<TextView>(id)?.text?.toString()
    private fun <T : View> Fragment.v(id: Int) = requireView().findViewById<T>(id)
    private fun w() = a.fragments[0]
    /**
     * Fails unless the drawable is a GradientDrawable with a single colour list; shapes are
     * compared by that colour because getDrawable gives distinct objects.
     */
    private fun colour(d: Drawable?) = (d as GradientDrawable).color!!.defaultColor
    private inline fun <reified T> json(s: String) = Gson().fromJson(s, T::class.java)

    /**
     * Waits for the air text, a non-empty hourly range and the server's two warnings. It then
     * returns the innermost fragment that owns the air view, which is the page the updaters take,
     * not the host w().
     */
    private fun loadedPage(): WeatherItemFragment {
        launch()
        waitUntil { w().t(R.id.tvAirCondition) == "空气62 良" && w().t(R.id.tvLineTmpRange) != "" &&
            w().v<ViewFlipper>(R.id.alarmFlipper).childCount == 2 }
        return FragmentManager.findFragment(w().v(R.id.tvAirCondition))
    }

    @Test fun firstStartShowsBeijingWeatherAndBackground() {
        launch()
        waitUntil { w().t(R.id.tv_today_tmp) == "-2" && w().t(R.id.tv_humidity) == "28%" && w().t(R.id.tvAirCondition) == "空气62 良" }
        assertEquals("北京", w().t(R.id.tv_location))
        // The expected background is looked up by name, with d or n taken from the real time of
        // day.
        val bg = a.getDrawable(a.resources.getIdentifier("bg_1_" + if (DayNightHelper.isDaytime()) "d" else "n", "drawable", a.packageName)) as GradientDrawable
        // Layer 1 of the transition is the new background; it is matched by gradient colours
        // because the two drawables are separate objects.
        waitUntil { (w().v<ImageView>(R.id.iv_bg).drawable as? TransitionDrawable)?.getDrawable(1)?.let { (it as GradientDrawable).colors!!.contentEquals(bg.colors) } == true }
        assertNotNull(w().v<ImageView>(R.id.iv_effect).drawable)
    }

    @Implements(Geocoder::class)
    class ShanghaiGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int) = listOf(Address(Locale.CHINA).apply {
            adminArea = "上海市"; locality = "上海市"; featureName = "黄浦区"
            setAddressLine(0, "上海市黄浦区人民大道"); this.latitude = latitude; this.longitude = longitude
        })
    }

    private fun locateShanghai() {
        placeDeviceAt(31.23, 121.47)
        launch()
        waitUntil { w().view != null }
        w().v<View>(R.id.to_mine).performClick()
        // Both geocoder variants run through here, so the saved city is matched by prefix and its
        // autoLocate flag rather than by full name.
        waitUntil { AppDataStore.getInstance().getCities().any { it.cityName.startsWith("上海") && it.autoLocate } }
    }

    @Config(shadows = [ShanghaiGeocoder::class])
    @Test fun locateSavesLocatedCityAndReloadsPages() {
        locateShanghai()
        waitUntil { w().t(R.id.tv_location) == "黄浦区" }
    }

    // A place the geocoder names no province, city or address line for is still found by position.
    @Config(shadows = [BareGeocoder::class])
    @Test fun locateWithoutPlaceNames() = locateShanghai()

    // Replies that come after a view is gone are dropped: a weather page's current weather, the voice
    // tab's end of speech, and the weather tab's first city load when the screen is left at once.
    @Test fun repliesAfterViewIsGoneAreDropped() {
        val p = loadedPage()
        val voice = a.fragments[2]
        waitUntil { voice.view != null }
        // Init success is reported by hand so the engine counts as ready before the voice tab is
        // detached.
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        speech.onInitListener.onInit(TextToSpeech.SUCCESS)
        p.parentFragmentManager.beginTransaction().detach(p).commitNow()
        a.supportFragmentManager.beginTransaction().detach(voice).commitNow()
        // A weather reply with code 200 goes to the detached page, and an utterance end goes to
        // the detached voice tab.
        LoadWeatherNowCoroutine.WeatherNowCallback(p, "101010100").onSuccess(json("""{"code":"200","now":{"temp":"9"}}"""))
        speech.utteranceProgressListener.onDone("1234")
        // A second main screen is created and destroyed at once, so its first city load can only
        // answer after destruction.
        Robolectric.buildActivity(HDMainActivity::class.java).setup().pause().stop().destroy()
        // Two fake seconds let posted work run; the test fails if a late reply throws or if the
        // page gets a view again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(p.view)
    }

    // The loading drawable leaves the canvas as it found it for the host's later drawing.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun loadingDrawableRestoresCanvas() {
        val d = WeatherLoadingDrawable(ColorDrawable(Color.YELLOW), ColorDrawable(Color.GRAY))
        d.setBounds(0, 0, 100, 100)
        val c = Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
        d.draw(c)
        assertTrue(c.matrix.isIdentity)
    }

    @Test fun fortyDaysTabShowsThirtyDaysPlusTenGenerated() {
        launch()
        val f = a.fragments[1]
        waitUntil { AppDataStore.getInstance().getCities().isNotEmpty() && f.view != null }
        a.findViewById<View>(R.id.rl_tab_two).performClick()
        val rv = f.v<RecyclerView>(R.id.rv_forecast15)
        val ad = rv.adapter as Forecast15dAdapter
        waitUntil { ad.itemCount == 40 }
        assertEquals("北京", f.t(R.id.tv_location))
        assertEquals(-10 to 6, ad.minTemp to ad.maxTemp)
        // A holder of view type 0 is bound to each position by hand, so all 40 rows are checked
        // without scrolling.
        val h = ad.createViewHolder(rv, 0)
        for (i in 0 until 40) {
            ad.bindViewHolder(h, i)
            // substring(5) drops the year and dash of an ISO date and leaves MM-dd, so position i
            // must show today plus i days, with the ten generated days continuing the run.
            assertEquals(LocalDate.now().plusDays(i.toLong()).toString().substring(5), h.itemView.findViewById<TextView>(R.id.tv_day).text)
        }
    }

    @Test fun voiceTabSpeaksTodaysForecast() {
        launch()
        val f = a.fragments[2]
        waitUntil { AppDataStore.getInstance().getCities().isNotEmpty() && f.view != null }
        a.findViewById<View>(R.id.iv_voice_tab).performClick()
        waitUntil { f.t(R.id.tv_temp) == "-8~2°" && f.t(R.id.tv_humidity) == "28" }
        val tts: TextToSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance()
        val spoken = shadowOf(tts).lastSpokenText
        assertTrue(spoken, spoken.startsWith("今天-8到2度晴"))
    }

    @Test fun hourlyIconSuffixAndRange() {
        val p = loadedPage()
        // Builds one hour's bean at the given hour with icon 100; the updater rewrites icon in
        // place.
        fun h(hour: String, temp: String) = json<WeatherHourlyBean.HourlyBean>("""{"fxTime":"2021-02-16T$hour:00+08:00","icon":"100","temp":"$temp"}""")
        val hs = listOf(h("05", "3"), h("06", "7"), h("19", "-1"), h("20", "5"))
        WeatherItemFragment.updateHourlyForecast(hs, p)
        val view = p.v<HourlyForecastView>(R.id.hourly)
        // Worked split: hours 05 and 20 get n, and 06 and 19 get d. The extremes over 3, 7, -1 and
        // 5 are 7 and -1.
        assertEquals(listOf("100n", "100d", "100d", "100n"), hs.map { it.icon })
        assertEquals(7 to -1, view.highestTemp to view.lowestTemp)
        assertEquals("-1 ~ 7°C", p.t(R.id.tvLineTmpRange))
        // more than 24 hours are cut to 24; a flat line still gets a range of one degree
        WeatherItemFragment.updateHourlyForecast(List(30) { h("12", "4") }, p)
        // Thirty flat hours of 4 leave 24 entries, and the view's low drops to 3, so the widened
        // range shows only in the view and not in the text.
        assertEquals(listOf(24, 4, 3), listOf(view.hourlyList.size, view.highestTemp, view.lowestTemp))
        assertEquals("4 ~ 4°C", p.t(R.id.tvLineTmpRange))
    }

    @Test fun warningStyleFollowsLevel() {
        val p = loadedPage()
        val flipper = p.v<ViewFlipper>(R.id.alarmFlipper)
        val levels = listOf("Yellow", "橙色", "Red", "白色", "绿色")
        // The server's two warnings stay first, so the five new ones are read from child 2 on.
        WeatherItemFragment.showWarnings(p, levels.map { json<WarningBean.WarningBeanBase>("""{"level":"$it","typeName":"大风"}""") })
        // Shapes are listed in level order; the fifth level is expected to use the blue shape, and
        // only the fourth level gets black text below.
        val shapes = listOf(R.drawable.shape_yellow_alarm, R.drawable.shape_orange_alarm, R.drawable.shape_red_alarm, R.drawable.shape_white_alarm, R.drawable.shape_blue_alarm)
        for (i in levels.indices) {
            val tv = flipper.getChildAt(2 + i) as TextView
            assertEquals("大风${levels[i]}预警", tv.text.toString())
            assertEquals(colour(a.getDrawable(shapes[i])), colour(tv.background))
            assertEquals(a.getColor(if (i == 3) R.color.black_1 else R.color.white), tv.currentTextColor)
        }
    }

    @Test fun airColourFollowsAqiLevel() {
        val p = loadedPage()
        val tv = p.v<TextView>(R.id.tvAirCondition)
        val dial = p.v<AirConditionView>(R.id.airConditionView)
        // Bounds are inclusive at the top: 50 is leaf 1 and 51 to 100 are leaf 2. Then 150, 200
        // and 300 end leaves 3 to 5, and 301 is leaf 6.
        val cases = listOf("50" to R.color.color_air_leaf_1, "51" to R.color.color_air_leaf_2, "100" to R.color.color_air_leaf_2,
            "150" to R.color.color_air_leaf_3, "200" to R.color.color_air_leaf_4, "300" to R.color.color_air_leaf_5, "301" to R.color.color_air_leaf_6)
        for ((aqi, colourId) in cases) {
            WeatherItemFragment.updateAirNow(p, json("""{"aqi":"$aqi","category":"良"}"""))
            assertEquals("空气$aqi 良", tv.text.toString())
            assertEquals(a.getColor(colourId), TextViewCompat.getCompoundDrawableTintList(tv)!!.defaultColor)
            assertEquals(a.getColor(colourId), dial.progressPaint.color)
        }
    }
}
