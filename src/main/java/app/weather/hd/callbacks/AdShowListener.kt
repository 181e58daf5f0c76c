/*
 * Shows the full-screen interstitial ad through GMCPAdUtils as soon as its state listener reports
 * success. Error and video-closed callbacks only write error-level logs under the activity's tag,
 * and show errors are ignored.
 */
package app.weather.hd.callbacks

import android.util.Log
import com.baidu.mobads.sdk.util.GMCPAdUtils
import com.ralledex.weatherhd.view.HDMainActivity

class AdShowListener(private val activity: HDMainActivity) :  GMCPAdUtils.GirdMenuStateListener {
    override fun onError() {
        Log.e(activity.TAG, "first two cp onError")

    }

    override fun onShowError() {
    }

    override fun onSuccess() {
        Log.e(activity.TAG, "first two cp onSuccess")
        GMCPAdUtils.showInterstitialFullAd(activity)

    }

    override fun showVideoClosed() {
        Log.e(activity.TAG, "first one cp showVideoClosedisShowTwoAd")
    }
}
