/*
 * Shows the full-screen interstitial through GMCPTwoAdUtils once its state listener reports
 * success. Error and video-closed events only write error-level logs under the activity tag, and
 * show errors are ignored.
 */
package app.weather.hd.callbacks

import android.util.Log
import com.baidu.mobads.sdk.util.GMCPTwoAdUtils
import com.ralledex.weatherhd.view.HDMainActivity

class TwoAdLogListener(private val activity: HDMainActivity) : GMCPTwoAdUtils.GirdMenuStateListener {
    override fun onError() {
        Log.e(activity.TAG, "first two cp onError")

    }

    override fun onShowError() {
    }

    override fun onSuccess() {
        Log.e(activity.TAG, "first two cp onSuccess")
        GMCPTwoAdUtils.showInterstitialFullAd(activity)

    }

    override fun showVideoClosed() {
        Log.e(activity.TAG, "first one cp showVideoClosedisShowTwoAd")
    }
}
