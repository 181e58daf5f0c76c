/*
 * Robolectric tests of the main screen's fifth page and of its back key: six quick taps on the app
 * icon open a password dialog, list rows open the agreement and customer service screens, and back
 * opens the exit dialog. Each test builds a fresh main screen, takes the page from it and runs 100
 * ms of main-looper tasks before clicking. Taps add no fake time, so only the idle calls between
 * them set the timing.
 */
package main

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.data.AppConfig
import app.main.data.SessionState
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.view.HDMainActivity
import com.ralledex.weatherhd.view.activity.HDContactCustomerServiceActivity
import com.ralledex.weatherhd.view.activity.HDWebViewActivity
import com.ralledex.weatherhd.view.dialog.RTExitDialogPopup
import com.ralledex.weatherhd.view.fragment.HDMyFragment
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.waitUntil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyTabTest {
    private lateinit var main: HDMainActivity
    private lateinit var my: HDMyFragment

    @Before fun start() {
        support.TestServers.start()
        SessionState.setVip(false)
        AppConfig.isAdReady = true
        main = Robolectric.buildActivity(HDMainActivity::class.java).setup().get()
        // The cast fails if the fifth entry of the activity's fragment list is not an
        // HDMyFragment.
        my = main.fragments[4] as HDMyFragment
        idle(100)
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun tap(n: Int) = repeat(n) { my.requireView().findViewById<View>(R.id.iv_app_icon).performClick() }

    /**
     * Rows are found by child position, so only rows already laid out can be reached.
     */
    private fun row(i: Int) = my.requireView().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(i)

    // Six taps on the icon open the password dialog; an empty entry keeps it open with the toast.
    @Test fun sixTapsOpenPasswordDialog() {
        tap(6)
        val popup = my.passwordPopup!!
        assertTrue(popup.isShow())
        popup.findViewById<View>(R.id.exit_tv_check).performClick()
        assertTrue(popup.isShow())
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())
    }

    // The window is 3 s from the first tap: later taps don't extend it, and a fresh run of six opens.
    @Test fun sixTapsWindow() {
        // Worked timing: one tap at 0 s and four at 2.5 s make five. The tap at 3.1 s falls
        // outside the window begun at 0 s, so no dialog opens, and that tap starts a new run which
        // five more taps bring to six.
        tap(1)
        idle(2500)
        tap(4)
        idle(600)
        tap(1)
        assertNull(my.passwordPopup)
        tap(5)
        assertTrue(my.passwordPopup!!.isShow())
    }

    // The agreement row opens the web screen, which loads its URL under its title.
    @Test fun agreementOpensWebScreen() {
        row(0).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(HDWebViewActivity::class.java.name, next.component!!.className)
        val web = Robolectric.buildActivity(HDWebViewActivity::class.java, next).setup().get()
        assertEquals("用户协议", web.findViewById<TextView>(R.id.toolbar_close_title).text.toString())
        val view = web.findViewById<WebView>(R.id.web_view)
        // Only the end of the path is compared, so the host part of the loaded URL does not
        // matter.
        assertTrue(shadowOf(view).lastLoadedUrl.endsWith("/agreement/e6359910-efa7-4408-b8cc-715be2af7f84.html"))
    }

    // Feedback opens customer service with the server's email, QQ and phone and the first question selected.
    @Test fun customerServiceShowsServerContacts() {
        row(2).performClick()
        val next = shadowOf(main).nextStartedActivity
        val cs = Robolectric.buildActivity(HDContactCustomerServiceActivity::class.java, next).setup().get()
        val list = cs.findViewById<RecyclerView>(R.id.contact_rv_questions)
        // The contacts and questions come back from the local backend on other threads, so the
        // test polls. More than one row is awaited so that the second row's selection can be
        // checked too.
        waitUntil { list.childCount > 1 && cs.contact_tv_mobile.text.isNotEmpty() }
        assertEquals("service@weatherhd.example", cs.emailView.text.toString())
        assertEquals("800012345", cs.contact_tv_qq.text.toString())
        assertEquals("400-820-1234", cs.contact_tv_mobile.text.toString())
        val first = list.getChildAt(0) as TextView
        assertEquals("天气数据不准确", first.text.toString())
        assertEquals(listOf(true, false), listOf(first.isSelected, list.getChildAt(1).isSelected))
        assertEquals("1", cs.selectedId)
    }

    // Back opens the exit dialog; 再看看 only closes it, 退出 sends the task back.
    @Test fun backOpensExitDialog() {
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        main.dispatchKeyEvent(back)
        var dialog = main.currentDialog as RTExitDialogPopup
        dialog.findViewById<View>(R.id.exit_tv_check).performClick()
        assertFalse(dialog.isShow())
        assertFalse(shadowOf(main).isTaskMovedToBack)
        // The dialog is looked up again after the second press, so the check holds whether the
        // screen reuses the closed dialog or makes a new one.
        main.dispatchKeyEvent(back)
        dialog = main.currentDialog as RTExitDialogPopup
        assertTrue(dialog.isShow())
        dialog.findViewById<View>(R.id.exit_tv_cancel1).performClick()
        assertTrue(shadowOf(main).isTaskMovedToBack)
    }
}
