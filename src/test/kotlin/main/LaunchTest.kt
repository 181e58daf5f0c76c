/*
 * Robolectric tests of the app's start: the splash countdown into the main screen, tab switching
 * there, and how VIP state, the saved ad choice and a position extra change the splash's ad
 * fields. Fake time is moved by running the paused main looper. Results are read from views,
 * started intents, splash fields and static flags. Those flags outlive one activity, so they are
 * reset around every test.
 */
package main

import android.content.Intent
import android.os.Looper
import android.widget.ProgressBar
import android.widget.RelativeLayout
import app.main.data.AppConfig
import app.main.data.SessionState
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.event.TabChangeEvent
import com.ralledex.weatherhd.utils.RxBus
import com.ralledex.weatherhd.view.HDMainActivity
import com.ralledex.weatherhd.view.activity.HDSplashActivity
import com.ralledex.weatherhd.widget.NoScrollViewPager
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * A getter, so each use reads the preferences of the application Robolectric made for the
     * current test.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("weather_prefs", 0)

    /**
     * Runs every main-looper task due within s seconds of fake time, so countdowns pass without
     * real waiting.
     */
    private fun idle(s: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))

    /**
     * Running after each test too leaves the static flags clean for other test classes in the same
     * JVM.
     */
    @Before @After fun reset() {
        support.TestServers.start()
        SessionState.setVip(false)
        prefs.edit().remove("is_show_ad").commit()
        AppConfig.isAdReady = true
    }

    // The splash counts down into the main screen; its five pages switch by tab and post the tab event.
    @Test fun splashOpensMainAndTabsSwitchPages() {
        val splash = Robolectric.buildActivity(HDSplashActivity::class.java).setup().get()
        val bar = splash.findViewById<ProgressBar>(R.id.progress_bar_h)
        idle(9)
        assertEquals(30, bar.progress)
        assertNull(shadowOf(splash).nextStartedActivity)
        // Two more seconds, eleven in all, take the bar from 30 to 100, finish the splash and
        // start the main screen.
        idle(2)
        assertEquals(100, bar.progress)
        assertTrue(splash.isFinishing)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(HDMainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(HDMainActivity::class.java, next).setup().get()
        val pager = main.findViewById<NoScrollViewPager>(R.id.view_pager)
        assertEquals(5, pager.adapter!!.count)
        // Subscribed before the clicks so it records what they post; other event types are
        // filtered out below.
        val events = RxBus.subject.test()
        main.findViewById<RelativeLayout>(R.id.rl_tab_two).performClick()
        assertEquals(1, pager.currentItem)
        main.findViewById<RelativeLayout>(R.id.rl_tab_four).performClick()
        assertEquals(4, pager.currentItem)
        assertEquals(listOf(2, 5), events.values().filterIsInstance<TabChangeEvent>().map { it.type })
        events.dispose()
    }

    // At nine seconds left: a VIP without ads loads no splash ad; no ads or position 1 skip the second one.
    @Test fun splashAdConditions() {
        // Sets isSplashFinished true before each launch, so a false afterwards shows the splash
        // cleared it; static state carries over between calls, so the cases run in order.
        fun splash(vip: Boolean, showAd: Boolean, position: Int): HDSplashActivity {
            SessionState.setVip(vip)
            prefs.edit().putBoolean("is_show_ad", showAd).commit()
            AppConfig.isSplashFinished = true
            val intent = Intent().putExtra("position", position)
            return Robolectric.buildActivity(HDSplashActivity::class.java, intent).setup().get().also { idle(5) }
        }
        var s = splash(false, true, -1)
        assertTrue(AppConfig.isAdReady)
        assertEquals(listOf(2, 2), listOf(s.kpLoadIsSuccess, s.kpLoadIsSuccess2))
        assertFalse(AppConfig.isSplashFinished)
        assertTrue(s.isKaiPingShowing)
        splash(false, true, 1)
        assertTrue(AppConfig.isSplashFinished)
        s = splash(false, false, -1)
        assertFalse(AppConfig.isAdReady)
        assertEquals(listOf(2, 2), listOf(s.kpLoadIsSuccess, s.kpLoadIsSuccess2))
        assertTrue(AppConfig.isSplashFinished)
        s = splash(true, true, -1)
        assertEquals(2, s.kpLoadIsSuccess)
        s = splash(true, false, -1)
        assertEquals(listOf(0, 0), listOf(s.kpLoadIsSuccess, s.kpLoadIsSuccess2))
        assertFalse(s.isKaiPingShowing)
    }
}
