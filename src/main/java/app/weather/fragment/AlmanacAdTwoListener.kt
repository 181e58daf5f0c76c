/*
 * Shows the second almanac feed ad once it has loaded. On success, the feed_container_two frame is
 * made visible and passed, with the activity, to GMFeedSimpleAdTwoUtils.showAd. onError does
 * nothing.
 */
package app.weather.fragment

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.view.fragment.HDAlmanacFragment

class AlmanacAdTwoListener(
    private val fragment: HDAlmanacFragment,
    private val activity: FragmentActivity
) : GMFeedSimpleAdTwoUtils.GirdMenuStateListener {

    override fun onSuccess() {
        // The container is looked up again at each use. A null lookup skips both the visibility
        // change and the ad, so the non-null casts below cannot fail.
        if (fragment.findCachedViewById(R.id.feed_container_two) as FrameLayout? != null) {
            (fragment.findCachedViewById(R.id.feed_container_two) as FrameLayout).visibility =
                View.VISIBLE
            GMFeedSimpleAdTwoUtils.showAd(
                fragment.findCachedViewById(R.id.feed_container_two) as FrameLayout,
                activity
            )
        }
    }

    override fun onError() {
    }
}
