/*
 * Drives the splash screen with a once-per-second Handler countdown that fills a progress bar,
 * starts splash ad loading and finally opens the main screen. start clears pending messages and
 * posts the initial seconds value. Each handled message does the work for that tick and re-posts
 * the next value after 1000 ms. When the value reaches zero, it opens the main screen if the
 * splash is not already done, stops the activity's countDownTimer and posts nothing more. The
 * handler reaches the activity by casting this instance to HDSplashActivity.SplashTimer and shares
 * flags through AppConfig and SessionState.
 */
package app.main.data

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.ProgressBar
import app.common.EmptyGirdMenuListener
import app.listener.SplashOneAdListener
import app.listener.SplashTwoAdListener
import com.baidu.mobads.sdk.util.GMCPAdUnLimitUtils
import com.baidu.mobads.sdk.util.GMSPAdUtils
import com.baidu.mobads.sdk.util.GMSPTwoAdUtils
import com.ralledex.weatherhd.App
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.view.activity.HDSplashActivity

/**
 * 倒计时
 */

abstract class SplashCountdown(private val durationSeconds: Long) : CountdownTimer {
    /**
     * Only start resets this flag; stop leaves it as it is.
     */
    var isCancelled = false

    private val handler: Handler = object : Handler() {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // msg.obj is always the boxed Long posted by start or by the previous tick.
            var secondsLeft = msg.obj as Long
            if (secondsLeft == 0L) {
                // The cast to HDSplashActivity.SplashTimer requires this instance to be that
                // subclass; any other subclass throws ClassCastException here.
                val activity = (this@SplashCountdown as HDSplashActivity.SplashTimer).activity

                if (!(activity.isSplashDone)) {
                    val progressBar = activity.findViewById<ProgressBar>(R.id.progress_bar_h)
                    // The bar is set to full before the main screen opens, whatever progressTarget
                    // has reached.
                    progressBar.progress = 100
                    activity.goMainActivity()
                }
                activity.countDownTimer?.stop()
                return
            }
            // While cancelled, secondsLeft is not decremented and the same value is re-posted each
            // second, so the countdown pauses rather than ends.
            if (!isCancelled) {

                val activity = (this@SplashCountdown as HDSplashActivity.SplashTimer).activity

                // progressTarget grows by 3 on each uncancelled tick, so ten ticks add 30.
                activity.progressTarget += 3
                Log.e(activity.tag, "倒计时：$secondsLeft")
                // Ad loading runs only on the tick where 9 seconds remain, so a start below 9
                // seconds never loads these ads.
                if (secondsLeft == 9L) {
                    AppConfig.isAdReady = SessionState.getIsShowAd()
                    // VIP 且不显示广告时不加载开屏广告
                    if (!SessionState.isVip() || AppConfig.isAdReady) {
                        activity.firstIntoMain = false
                        activity.kpLoadIsSuccess = 0
                        activity.kpLoadIsSuccess2 = 0
                        Log.d(
                            activity.tag,
                            "SplashOneActivity 加载开屏: "
                        )
                        GMSPAdUtils.init(
                            SplashOneAdListener(activity),
                            activity, true
                        )
                        // The unlimited ad utility is set up and preloaded only when it is not
                        // already ready, so a repeated splash does not set it up again.
                        if (!GMCPAdUnLimitUtils.isReady()) {
                            GMCPAdUnLimitUtils.init(App.getContext(), object : EmptyGirdMenuListener() {
                            })
                            GMCPAdUnLimitUtils.initPreloading()
                        }
                        // Setting kpLoadIsSuccess2 to 2 marks the second ad as settled without
                        // loading it, so the show check below then waits only on the first ad.
                        if (!AppConfig.isAdReady ||
                            activity.intentPosition == 1
                        ) {
                            activity.kpLoadIsSuccess2 = 2
                        } else {
                            AppConfig.isSplashFinished = false
                            Log.d(
                                activity.tag,
                                "SplashTwoActivity 加载开屏: "
                            )
                            GMSPTwoAdUtils.init(
                                SplashTwoAdListener(activity),
                                activity, true
                            )
                        }
                    }
                }

                if (!activity.isKaiPingShowing) {
                    // From 6 seconds left, the ad shows once both load states are non-zero, and at
                    // 1 second left it shows regardless. For example, a 10-second start reaches 6
                    // on its fifth tick.
                    if (secondsLeft <= 6) {
                        if (!SessionState.isVip() || AppConfig.isAdReady) {
                            if (activity.kpLoadIsSuccess != 0 && activity.kpLoadIsSuccess2 != 0) {
                                activity.showKaiPingAd()
                            } else if (secondsLeft == 1L) {
                                activity.showKaiPingAd()
                            }
                        }
                    }
                }
                activity.findViewById<ProgressBar>(R.id.progress_bar_h).progress = activity.progressTarget

                secondsLeft--
            }

            // Re-posting happens even while cancelled, so the loop keeps running until stop
            // removes the messages or zero is reached.
            val msg0 = obtainMessage()
            msg0.obj = secondsLeft
            sendMessageDelayed(msg0, 1000)
        }
    }

    override fun start() {
        isCancelled = false
        // Clearing first keeps repeated start calls from running two tick chains at once.
        handler.removeCallbacksAndMessages(null) // 清除之前的任何消息
        val msg = handler.obtainMessage()
        msg.obj = durationSeconds
        handler.sendMessage(msg)
    }

    /**
     * Pending ticks are dropped, but progress and isCancelled keep their current values.
     */
    override fun stop() {
        handler.removeCallbacksAndMessages(null)
    }



}
