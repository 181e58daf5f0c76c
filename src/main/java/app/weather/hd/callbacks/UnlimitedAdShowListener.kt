/*
 * Shows the GMCPAdUnLimitUtils interstitial on success. When its video closes, it sets the
 * activity's isPermissionRequested flag to true. Load errors and show errors are ignored.
 */
package app.weather.hd.callbacks

import com.baidu.mobads.sdk.util.GMCPAdUnLimitUtils
import com.ralledex.weatherhd.view.HDMainActivity

class UnlimitedAdShowListener(private val activity: HDMainActivity) : GMCPAdUnLimitUtils.GirdMenuStateListener {
    override fun onError() {
    }

    override fun onSuccess() {
        GMCPAdUnLimitUtils.showInterstitialFullAd(activity)
    }

    override fun showVideoClosed() {
        activity.isPermissionRequested = true

        if (true) {
            activity ?: throw NullPointerException()
        } else {
            activity
        }
    }

    override fun onShowError() {

    }
}
