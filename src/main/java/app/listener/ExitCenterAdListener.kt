/*
 * Feed ad callback for the personal center exit area: on a successful load it makes the exit feed
 * container visible and has the ad helper render into it, while errors are ignored.
 */
package app.listener

import android.view.View
import android.widget.FrameLayout
import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.view.activity.HDPersonalCenterActivity

class ExitCenterAdListener(val activity: HDPersonalCenterActivity) : GMFeedSimpleAdTwoUtils.GirdMenuStateListener {
    override fun onSuccess() {
        // findViewById returns null when the layout lacks this container, and in that case nothing
        // is shown.
        if (activity.findViewById<FrameLayout>(R.id.feed_container_exit_center) != null) {
            activity.findViewById<FrameLayout>(R.id.feed_container_exit_center).visibility = View.VISIBLE
            GMFeedSimpleAdTwoUtils.showAd(
                activity.findViewById(R.id.feed_container_exit_center),
                activity
            )
        }
    }

    override fun onError() {
    }
}
