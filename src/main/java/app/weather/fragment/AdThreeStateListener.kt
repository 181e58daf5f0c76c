/*
 * Follows the same success path for GMFeedSimpleAdThreeUtils and targets the same
 * feed_container_one frame: the frame is made visible, then the ad is shown there, while onError
 * does nothing.
 */
package app.weather.fragment

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.baidu.mobads.sdk.util.GMFeedSimpleAdThreeUtils
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.view.fragment.WeatherItemFragment

class AdThreeStateListener(private val fragment: WeatherItemFragment, private val activity: FragmentActivity) : GMFeedSimpleAdThreeUtils.GirdMenuStateListener {
    override fun onSuccess() {
        // A null lookup returns early, so the non-null casts on the next two lines cannot throw.
        if (fragment.findCachedViewById(R.id.feed_container_one) as FrameLayout? == null) return
        (fragment.findCachedViewById(R.id.feed_container_one) as FrameLayout).visibility = View.VISIBLE
        GMFeedSimpleAdThreeUtils.showAd(fragment.findCachedViewById(R.id.feed_container_one) as FrameLayout, activity)
    }

    override fun onError() {
    }
}
