package com.ralledex.weatherhd.view.activity

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.main.data.SplashCountdown
import com.baidu.mobads.sdk.util.GMSPAdUtils
import com.baidu.mobads.sdk.util.GMSPTwoAdUtils
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.base.BaseActivity
import com.ralledex.weatherhd.view.HDMainActivity

/**
 * Launcher. SplashTimer counts down, fills progress_bar_h and runs the splash-ad flow
 * (SplashOneAdListener, SplashTwoAdListener); the flow ends in goMainActivity().
 */
class HDSplashActivity : BaseActivity() {
    val tag = "HDSplashActivity"
    // Load state of splash ad one and two: 0 loading, 1 loaded, 2 failed or finished.
    var kpLoadIsSuccess = 0
    var kpLoadIsSuccess2 = 0
    // Set once an ad takes over; the countdown then no longer opens the main screen itself.
    var isSplashDone = false
    var adHandler: Handler? = Handler(Looper.getMainLooper())
    // The "position" extra, passed on to HDMainActivity; 1 skips the second splash ad.
    var intentPosition = -1
    // True once the main screen was opened.
    var firstIntoMain = false
    var countDownTimer: SplashTimer? = null
    var progressTarget = 0
    var isKaiPingShowing = false

    override fun getLayoutId() = R.layout.activity_splash

    override fun initViews() {
        intentPosition = intent.getIntExtra("position", -1)
        countDownTimer = SplashTimer()
        countDownTimer!!.start()
    }

    // Shows the splash ad that loaded; with none, the countdown runs on to the main screen.
    fun showKaiPingAd() {
        isKaiPingShowing = true
        val container = findViewById<FrameLayout>(R.id.splash_ad_container)
        if (kpLoadIsSuccess == 1) {
            container.visibility = View.VISIBLE
            GMSPAdUtils.showSplash(container)
        } else if (kpLoadIsSuccess2 == 1) {
            container.visibility = View.VISIBLE
            GMSPTwoAdUtils.showSplash(container)
        }
    }

    // Opens the main screen once, whichever of the countdown and the ad listeners comes first.
    fun goMainActivity() {
        if (firstIntoMain) return
        firstIntoMain = true
        countDownTimer?.stop()
        adHandler?.removeCallbacksAndMessages(null)
        HDMainActivity.startActivity(this, intentPosition)
        finish()
    }

    override fun onDestroy() {
        countDownTimer?.stop()
        adHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** Ten one-second ticks. */
    inner class SplashTimer : SplashCountdown(10) {
        val activity: HDSplashActivity = this@HDSplashActivity
    }
}
