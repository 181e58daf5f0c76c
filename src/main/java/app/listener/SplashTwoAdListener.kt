/*
 * Handles the second splash ad using kpLoadIsSuccess2: it is 1 after load and 2 after failure or
 * close. Closing the ad opens the main screen.
 */
package app.listener

import android.util.Log
import com.baidu.mobads.sdk.util.GMSPTwoAdUtils
import com.ralledex.weatherhd.view.activity.HDSplashActivity

/**
 * 第二个开屏广告加载的监听
 *
 * @param activity 主入口
 */
class SplashTwoAdListener(private val activity: HDSplashActivity) : GMSPTwoAdUtils.GmSplashAdListener {
    override fun onClose() {
        activity.isSplashDone = true
        activity.kpLoadIsSuccess2 = 2
        Log.d(activity.tag, "SplashTwoActivity load 开屏结束 ")
        if (activity.adHandler != null) {
            Log.d(activity.tag, "SplashTwoActivity adHandler 销毁动作 ")
            // This cancels the 9-second fallback posted by the first listener on the same handler.
            activity.adHandler?.removeCallbacksAndMessages(null)
        }
        activity.goMainActivity()
    }

    override fun onLoadFail() {
        Log.d(activity.tag, "SplashTwoActivity load 报错了 ")
        // A failure only records status; it does not set isSplashDone or leave the screen.
        activity.kpLoadIsSuccess2 = 2
    }

    override fun onLoadFinish() {
        Log.d(activity.tag, "SplashTwoActivity 展示开屏:kpLoadIsSuccess:" + activity.kpLoadIsSuccess + ",kpIsShow:" + activity.firstIntoMain)
        activity.isSplashDone = true
        activity.kpLoadIsSuccess2 = 1
    }
}
