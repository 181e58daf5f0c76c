/*
 * Tests the daily counter reset task, the month-by-month calendar cache, and duplicate city saves.
 * Values go through the shared PrefsHelper, so each test reads and writes the same keys the app
 * uses. setUp starts the servers and clears VIP status.
 */
package data

import app.cache.entity.CityEntity
import app.common.CountdownTimerTask
import app.common.data.AppDataStore
import app.main.data.CalendarRepository
import app.main.data.PrefsHelper
import app.main.data.SessionState
import com.google.gson.JsonParser
import com.ralledex.weatherhd.bean.HDCalendarDataBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.TestServers
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
class DataTest {
    private val p = PrefsHelper.getInstance()

    @Before fun setUp() {
        TestServers.start()
        SessionState.setVip(false)
        AppDataStore.instance = null
    }

    // Job 17: the app's start runs the reset; a new day resets the day's total once, a VIP is skipped.
    @Test fun dailyReset() {
        // The app's start stores to_day_time, so its presence shows the reset has already run
        // once.
        waitUntil { p.get<Long>("to_day_time") != null }
        // Moving the day mark back 24 hours makes the next run see a new day.
        p.put("to_day_time", System.currentTimeMillis() - 86_400_000L)
        p.put("is_to_day_ad_show_total", 4L)
        p.put("ad_show_count", 4L)
        val before = System.currentTimeMillis()
        CountdownTimerTask().run()
        assertEquals(0L, p.getLong("is_to_day_ad_show_total"))
        assertEquals(0L, p.getLong("ad_show_count"))
        val day = p.getLong("to_day_time")
        assertTrue(day in before..System.currentTimeMillis())
        // A second run on the same day leaves the changed total and the day mark untouched.
        p.put("is_to_day_ad_show_total", 3L)
        CountdownTimerTask().run()
        assertEquals(3L, p.getLong("is_to_day_ad_show_total"))
        assertEquals(day, p.getLong("to_day_time"))
        SessionState.setVip(true)
        // With VIP set, even a stale day mark of 1 ms and a count of 2 stay as they are.
        p.put("to_day_time", 1L)
        p.put("ad_show_count", 2L)
        CountdownTimerTask().run()
        assertEquals(1L, p.getLong("to_day_time"))
        assertEquals(2L, p.getLong("ad_show_count"))
    }

    // Months are cached in prefs: a miss fetches and adds the month to the stored JSON, a hit answers at once.
    @Test fun calendarCacheByMonth() {
        val got = mutableListOf<HDCalendarDataBean>()
        val l = object : CalendarRepository.OnDataListener {
            override fun onSuccess(data: Any) { got += data as HDCalendarDataBean }
        }
        // Returns the month keys of the JSON object stored under calendar_year_month_day_data.
        fun stored() = JsonParser.parseString(p.getString("calendar_year_month_day_data")).asJsonObject.keySet()
        CalendarRepository.loadCalendarData("2024/3", l)
        waitUntil { got.size == 1 }
        assertEquals(setOf("2024/3"), stored())
        CalendarRepository.loadCalendarData("2024/2", l)
        waitUntil { got.size == 2 }
        // 2024 is a leap year, so February has 29 days.
        assertEquals(29, got[1].data!!.size)
        assertEquals(setOf("2024/3", "2024/2"), stored())
        // A cached month calls back synchronously, so there is no wait; March returns days 1 to
        // 31.
        CalendarRepository.loadCalendarData("2024/3", l)
        assertEquals(3, got.size)
        assertEquals(List(31) { it + 1 }, got[2].data!!.map { it.ri })
    }

    // Saving a city id that is already stored keeps the first row only.
    @Test fun duplicateCity() {
        val s = AppDataStore.getInstance()
        s.saveCity(CityEntity("101010100", "北京", false, "116.41,39.92"))
        // Same id with a different name and flags; the first name must survive.
        s.saveCity(CityEntity("101010100", "北京市", true, ""))
        assertEquals(listOf("北京"), s.getCities().map { it.cityName })
    }
}
