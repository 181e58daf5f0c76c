/*
 * Interstitial ad callback for the city manager screen that shows the full-screen ad as soon as it
 * loads; errors, show failures and closing are ignored.
 */
package app.listener

import com.baidu.mobads.sdk.util.GMCPThreeAdUtils
import com.ralledex.weatherhd.view.activity.HDCityManagerActivity

class CityManagerInterstitialAdListener(val activity: HDCityManagerActivity) :
    GMCPThreeAdUtils.GirdMenuStateListener {
    override fun onSuccess() {
        GMCPThreeAdUtils.showInterstitialFullAd(activity)
    }

    override fun onError() {
    }

    override fun onShowError() {
    }

    override fun showVideoClosed() {
    }

}
