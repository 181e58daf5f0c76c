/*
 * Shows the GMCPTwoAdUtils interstitial when loading succeeds. Every other callback is empty, so
 * failures and closing leave no trace.
 */
package app.weather.hd.callbacks

import com.baidu.mobads.sdk.util.GMCPTwoAdUtils
import com.ralledex.weatherhd.view.HDMainActivity

class TwoAdShowListener(val activity: HDMainActivity) :  GMCPTwoAdUtils.GirdMenuStateListener {
    override fun onError() {
    }

    override fun onSuccess() {
        GMCPTwoAdUtils.showInterstitialFullAd(activity)
    }

    override fun showVideoClosed() {
    }

    override fun onShowError() {
    }

}
