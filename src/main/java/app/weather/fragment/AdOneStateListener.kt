/*
 * Reacts to the load state that GMFeedSimpleAdOneUtils reports. On success it makes the fragment's
 * feed_container_one frame visible and has the utility show the ad in it for the given activity.
 * Errors are ignored.
 */
package app.weather.fragment

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.baidu.mobads.sdk.util.GMFeedSimpleAdOneUtils
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.view.fragment.WeatherItemFragment

class AdOneStateListener(private val fragment: WeatherItemFragment, private val activity: FragmentActivity) :
    GMFeedSimpleAdOneUtils.GirdMenuStateListener {
    override fun onSuccess() {
        // 当前显示的广告
        if (fragment.findCachedViewById(R.id.feed_container_one) as FrameLayout? == null) return
        (fragment.findCachedViewById(R.id.feed_container_one) as FrameLayout).visibility =
            View.VISIBLE
        GMFeedSimpleAdOneUtils.showAd(
            fragment.findCachedViewById(R.id.feed_container_one) as FrameLayout,
            activity
        )
    }

    override fun onError() {}
}
