/*
 * Shows the full-screen interstitial through GMCPThreeAdUtils once its state listener reports
 * success. Error and video-closed events only write error-level logs under the activity tag, and
 * show errors are ignored.
 */
package app.weather.hd.callbacks

import android.util.Log
import com.baidu.mobads.sdk.util.GMCPThreeAdUtils
import com.ralledex.weatherhd.view.HDMainActivity

class ThreeAdShowListener(private val activity: HDMainActivity) : GMCPThreeAdUtils.GirdMenuStateListener {
    override fun onError() {
        Log.e(activity.TAG, "first two cp onError")

    }

    override fun onShowError() {
    }

    override fun onSuccess() {
        Log.e(activity.TAG, "first two cp onSuccess")
        GMCPThreeAdUtils.showInterstitialFullAd(activity)

    }

    override fun showVideoClosed() {
        Log.e(activity.TAG, "first one cp showVideoClosedisShowTwoAd")
    }
}
