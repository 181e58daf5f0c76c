/*
 * Tracks the first splash ad through flags on the splash activity. kpLoadIsSuccess becomes 1 on
 * load and 2 on failure or close, and isSplashDone is set on load and close. On close, pending
 * adHandler work is cancelled. Then the second splash is shown in splash_ad_container with a
 * 9-second fallback to the main screen, or the main screen opens at once.
 */
package app.listener

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import app.main.data.AppConfig
import com.baidu.mobads.sdk.util.GMSPAdUtils
import com.baidu.mobads.sdk.util.GMSPTwoAdUtils
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.view.activity.HDSplashActivity

/**
 * 第一个开屏广告加载的监听
 *
 * @param activity 主入口
 */
class SplashOneAdListener(private val activity: HDSplashActivity) : GMSPAdUtils.GmSplashAdListener {
    override fun onClose() {
        activity.kpLoadIsSuccess = 2
        activity.isSplashDone = true
        Log.d(activity.tag, "SplashOneActivity load 开屏结束 kpLoadIsSuccess2： ${activity.kpLoadIsSuccess2}")
        if (activity.adHandler != null) {
            Log.d(activity.tag, "SplashOneActivity adHandler 销毁动作 ")
            activity.apply {
                // Clearing every callback drops earlier pending work before the timeout below is
                // posted.
                adHandler?.removeCallbacksAndMessages(null)
            }
        }
        // The second splash runs only when AppConfig.isAdReady is true and intentPosition is not
        // 1.
        if (AppConfig.isAdReady && activity.intentPosition != 1) {
            activity.findViewById<FrameLayout>(R.id.splash_ad_container).visibility = View.VISIBLE
            (activity.findViewById<FrameLayout>(R.id.splash_ad_container)).apply {
                GMSPTwoAdUtils.showSplash(this)
            }
            // If adHandler is null, no timeout is posted and leaving depends on the second ad's
            // close callback.
            activity.adHandler?.postDelayed({
                closeSplashOnTimeout(activity)
            }, 9000)
        } else {
            activity.goMainActivity()
        }
    }

    private fun closeSplashOnTimeout(activity: HDSplashActivity) {
        Log.e(activity.tag, "广告2计时销毁----------------")
        activity.goMainActivity()
    }

    override fun onLoadFail() {
        Log.d(activity.tag, "SplashOneActivity load 报错了 ")
        activity.kpLoadIsSuccess = 2
    }

    override fun onLoadFinish() {
        Log.d(activity.tag, "SplashOneActivity 展示开屏 kpLoadIsSuccess2:${activity.kpLoadIsSuccess2},kpIsShow:" + activity.firstIntoMain)
        activity.isSplashDone = true
        activity.kpLoadIsSuccess = 1
    }
}
