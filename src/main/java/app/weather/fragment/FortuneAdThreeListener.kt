/*
 * Shows the third fortune feed ad once it has loaded. On success, the feed_container_three frame
 * is made visible and passed, with the activity, to GMFeedSimpleAdThreeUtils.showAd. onError does
 * nothing.
 */
package app.weather.fragment

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.baidu.mobads.sdk.util.GMFeedSimpleAdThreeUtils
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.view.fragment.HDFortuneFragment

class FortuneAdThreeListener(
    private val fragment: HDFortuneFragment,
    private val activity: FragmentActivity
) : GMFeedSimpleAdThreeUtils.GirdMenuStateListener {

    override fun onSuccess() {
        // The container is looked up again at each use. A null lookup skips both the visibility
        // change and the ad, so the non-null casts below cannot fail.
        if (fragment.findCachedViewById(R.id.feed_container_three) as FrameLayout? != null) {
            (fragment.findCachedViewById(R.id.feed_container_three) as FrameLayout).visibility =
                View.VISIBLE
            GMFeedSimpleAdThreeUtils.showAd(
                fragment.findCachedViewById(R.id.feed_container_three) as FrameLayout,
                activity
            )
        }
    }

    override fun onError() {
    }
}
