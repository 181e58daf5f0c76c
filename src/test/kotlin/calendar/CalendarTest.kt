/*
 * Robolectric tests for the calendar tab, the festivals and today-in-history screens, their
 * callbacks, and the date dialog. Expected lists are fetched directly from the URL in the
 * backend.url system property, so the assertions compare the UI with whatever the test server
 * returns. Expected almanac text is computed with the lunar library from the same date. setUp
 * starts the servers, clears VIP status and drops the data store reference; tests then wait with
 * waitUntil for asynchronous loads before asserting.
 */
package calendar

import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.data.AppDataStore
import app.dialog.CalendarDialog
import app.main.data.SessionState
import app.weather.fragment.FestivalsCallback
import app.weather.fragment.HDCalendarDataCallback
import app.weather.fragment.HistoryCallback
import com.google.gson.JsonParser
import com.necer.calendar.Miui10Calendar
import com.nlf.calendar.Solar
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.bean.HDCalendarDataBean
import com.ralledex.weatherhd.bean.HDFestivalsBean
import com.ralledex.weatherhd.bean.TodayHistoryBean
import com.ralledex.weatherhd.view.HDMainActivity
import com.ralledex.weatherhd.view.activity.HDFestivalsActivity
import com.ralledex.weatherhd.view.activity.HDTodayHistoryActivity
import com.ralledex.weatherhd.view.fragment.HDCalendarFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import support.TestServers
import support.waitUntil
import java.net.URL
import java.time.LocalDate
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    @Before fun setUp() {
        TestServers.start()
        SessionState.setVip(false)
        AppDataStore.instance = null
    }

    /**
     * Reads data.<list>[*].<key> from the response as strings. For example, path
     * "app/festival/list" with list festivalVOList and key name gives every festival name in
     * server order.
     */
    private fun served(path: String, list: String, key: String) =
        JsonParser.parseString(URL(System.getProperty("backend.url") + "dj-tools-api/" + path).readText())
            .asJsonObject["data"].asJsonObject[list].asJsonArray.map { it.asJsonObject[key].asString }

    /**
     * Builds the expected lunar line: the ganzhi year, month and day, each followed by its Chinese
     * unit character.
     */
    private fun almanac(y: Int, m: Int, d: Int) =
        Solar.fromYmd(y, m, d).lunar.run { "${yearInGanZhi}年 ${monthInGanZhi}月 ${dayInGanZhi}日" }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * Attaches the fragment synchronously to a bare FragmentActivity, so its view exists before
     * any callback runs.
     */
    private fun host(f: HDCalendarFragment) = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()

    // Job 9: the tab shows today's almanac, 5 festivals and 2 history items; the dialog moves the calendar.
    @Test fun calendarTab() {
        val a = Robolectric.buildActivity(HDMainActivity::class.java).setup().get()
        a.findViewById<View>(R.id.tv_tab_three).performClick()
        // Index 3 is expected to hold the calendar fragment after the tab click; if it does not,
        // the cast throws.
        val f = a.fragments[3] as HDCalendarFragment
        val v = f.requireView()
        val t = LocalDate.now()
        waitUntil { f.calendarData != null && f.festivalAdapter!!.data.isNotEmpty() && f.historyAdapter!!.data.isNotEmpty() }
        assertEquals(t.toString(), f.selectedDate)
        // The label carries a suffix starting at " [", which the comparison drops.
        assertEquals(almanac(t.year, t.monthValue, t.dayOfMonth), text(v, R.id.tv_calendar_lunar).substringBefore(" ["))
        // Only the first five festivals and the first two history titles reach the tab.
        assertEquals(served("app/festival/list", "festivalVOList", "name").take(5), f.festivalAdapter!!.data.map { it.name })
        assertEquals(served("app/today/History", "result", "title").take(2), f.historyAdapter!!.data.map { it.title })
        v.findViewById<View>(R.id.tv_festival_more).performClick()
        // nextStartedActivity removes the recorded intent it returns, so the next check sees only
        // the history screen's launch.
        assertEquals(HDFestivalsActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        v.findViewById<View>(R.id.tv_history_more).performClick()
        assertEquals(HDTodayHistoryActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        v.findViewById<View>(R.id.tv_calendar_date).performClick()
        val d = ShadowDialog.getLatestDialog() as CalendarDialog
        d.findViewById<com.ralledex.weatherhd.widget.gregorianlunarcalendar.GregorianLunarCalendarView>(R.id.calendar_view)
            .setDate(2024, 3, 5)
        d.findViewById<View>(R.id.tv_confirm).performClick()
        assertFalse(d.isShowing)
        val c = (v.findViewById<Miui10Calendar>(R.id.miui10Calendar)).selected
        // Calendar.MONTH is zero-based, so 2 is March, matching month 3 passed to setDate.
        assertEquals(listOf(2024, 2, 5), listOf(c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH]))
        // selectedDate uses the zero-padded ISO form, unlike the dialog's unpadded output.
        assertEquals("2024-03-05", f.selectedDate)
        // The lunar line changes only after the new data arrives, so it is polled rather than read
        // at once.
        waitUntil { text(v, R.id.tv_calendar_lunar).startsWith(almanac(2024, 3, 5)) }
    }

    // Job 10: the festivals screen lists every festival the server sent.
    @Test fun festivalsScreen() {
        val a = Robolectric.buildActivity(HDFestivalsActivity::class.java).setup().get()
        waitUntil { a.adapter.data.isNotEmpty() }
        val names = served("app/festival/list", "festivalVOList", "name")
        assertEquals(names, a.adapter.data.map { it.name })
        // Rows appear only after layout, which comes later than the adapter data.
        waitUntil { a.findViewById<RecyclerView>(R.id.mListView).childCount > 0 }
        assertEquals(names[0], text(a.findViewById<RecyclerView>(R.id.mListView).getChildAt(0), R.id.tv_holiday_name))
    }

    // Job 11: the today-in-history screen lists every event the server sent.
    @Test fun historyScreen() {
        val a = Robolectric.buildActivity(HDTodayHistoryActivity::class.java).setup().get()
        waitUntil { a.adapter!!.data.isNotEmpty() }
        assertEquals(served("app/today/History", "result", "title"), a.adapter!!.data.map { it.title })
    }

    // The almanac picks the day whose zero-padded date is selectedDate; fewer than five festivals or
    // two history items are all taken.
    @Test fun callbackRules() {
        val f = HDCalendarFragment()
        host(f)
        // Each fake day's gzRi is its own "m/d", so the label shows which entry was chosen.
        fun day(m: Int, d: Int) = HDCalendarDataBean.DataDTO().apply { nian = 2024; yue = m; ri = d; gzRi = "$m/$d" }
        // The entries are out of order and reuse day numbers across months. Both month and day
        // must match: going by day alone or taking the first entry would give 3/15 for 2024-03-05.
        val bean = HDCalendarDataBean().apply { data = listOf(day(3, 15), day(3, 5), day(12, 5), day(12, 15)) }
        for ((s, e) in listOf("2024-03-05" to "3/5", "2024-12-15" to "12/15")) {
            f.selectedDate = s
            HDCalendarDataCallback(f).onSuccess(bean)
            assertEquals(e, f.calendarData!!.gzRi)
            assertEquals(true, text(f.requireView(), R.id.tv_calendar_lunar).contains(" ${e}日"))
        }
        // The lists may already hold items from the fragment's own load, so only the entries
        // appended after n are compared.
        val n = f.festivalList.value.size
        FestivalsCallback(f).onSuccess(HDFestivalsBean().apply {
            festivalVOList = List(2) { HDFestivalsBean.FestivalVOListDTO().apply { name = "f$it" } }
        })
        assertEquals(listOf("f0", "f1"), f.festivalList.value.drop(n).map { it.name })
        val h = f.historyList.value.size
        HistoryCallback(f).onSuccess(TodayHistoryBean().apply { result = listOf(TodayHistoryBean.ResultDTO().apply { title = "h0" }) })
        assertEquals(listOf("h0"), f.historyList.value.drop(h).map { it.title })
    }

    // The dialog hands on the picked Gregorian day unpadded, in lunar mode too (here across a leap month).
    @Test fun dialogDateString() {
        val a = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The dialog opens at an unpadded date string.
        val d = CalendarDialog(a, "2023-3-7")
        var out = ""
        d.dateListener = object : CalendarDialog.OnDateSelectedListener {
            override fun onDateSelected(date: String) { out = date }
        }
        d.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("2023-3-7", out)
        d.findViewById<View>(R.id.rb_lunar).performClick()
        // Child 1 of the calendar view is taken to be the month picker.
        val month = d.findViewById<android.view.ViewGroup>(R.id.calendar_view).getChildAt(1) as NumberPicker
        // setValueInternal with notify set to true is called by reflection so that the picker
        // fires its change listener, as a user scroll would; NumberPicker.setValue does not
        // notify.
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(month, month.value + 1, true)
        d.findViewById<View>(R.id.tv_confirm).performClick()
        // Moving one lunar month on from the 2023-3-7 position lands on Gregorian 2023-4-6, and
        // the output stays unpadded.
        assertEquals("2023-4-6", out)
    }
}
