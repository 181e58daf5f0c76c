/*
 * Shows a full-screen interstitial on the personal center activity as soon as the ad reports
 * success; the other callbacks do nothing.
 */
package app.listener

import com.baidu.mobads.sdk.util.GMCPThreeAdUtils
import com.ralledex.weatherhd.view.activity.HDPersonalCenterActivity

class PersonalCenterAdListener(private val activity: HDPersonalCenterActivity) : GMCPThreeAdUtils.GirdMenuStateListener {
    override fun onSuccess() {
        GMCPThreeAdUtils.showInterstitialFullAd(activity)
    }

    override fun showVideoClosed() {

    }

    override fun onError() {

    }

    override fun onShowError() {

    }
}
