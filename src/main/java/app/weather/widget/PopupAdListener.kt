/*
 * Shows the popup's feed ad once loading succeeds by making the popup's feedContainer visible and
 * passing it, with the activity, to GMFeedSimpleAdTwoUtils.showAd.
 */
package app.weather.widget

import android.app.Activity
import android.view.View
import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils
import com.ralledex.weatherhd.widget.FortuneConstellationPopup

class PopupAdListener internal constructor(
    private val fortuneConstellationPopup: FortuneConstellationPopup,
    private val activity: Activity
) : GMFeedSimpleAdTwoUtils.GirdMenuStateListener {

    override fun onSuccess() {
        // A null feedContainer makes the success callback do nothing.
        if(null != fortuneConstellationPopup.feedContainer){
            fortuneConstellationPopup.feedContainer?.visibility = View.VISIBLE
            GMFeedSimpleAdTwoUtils.showAd(fortuneConstellationPopup.feedContainer!!,activity)
        }
    }

    override fun onError() {
    }
}
