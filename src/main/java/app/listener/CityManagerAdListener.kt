/*
 * Feed ad callback for the city manager screen: on a successful load it makes the feed container
 * visible and hands it to the ad helper to render, while load errors are ignored.
 */
package app.listener

import android.view.View
import android.widget.FrameLayout
import com.baidu.mobads.sdk.util.GMFeedSimpleAdOneUtils
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.view.activity.HDCityManagerActivity

class CityManagerAdListener(val activity: HDCityManagerActivity) :
    GMFeedSimpleAdOneUtils.GirdMenuStateListener {
    override fun onSuccess() {
        // findViewById returns null when the current layout has no such view, so the ad is shown
        // only if the container exists.
        if (activity.findViewById<FrameLayout>(R.id.feed_container_city) != null) {
            activity.findViewById<FrameLayout>(R.id.feed_container_city).visibility =
                View.VISIBLE
            GMFeedSimpleAdOneUtils.showAd(
                activity.findViewById(R.id.feed_container_city),
                activity
            )
        }
    }

    override fun onError() {
    }
}
