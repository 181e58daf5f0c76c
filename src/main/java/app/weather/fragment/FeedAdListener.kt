/*
 * Reacts to the feed ad callback by revealing the fragment's feed_container_one and handing it,
 * with the activity, to GMFeedSimpleAdTwoUtils.showAd.
 */
package app.weather.fragment

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.view.fragment.WeatherItemFragment

class FeedAdListener internal constructor(
    private val weatherItemFragment: WeatherItemFragment,
    private val activity: FragmentActivity
) : GMFeedSimpleAdTwoUtils.GirdMenuStateListener {
    override fun onSuccess() {
        // The view and container are looked up again on each use; if the fragment has no view or
        // the layout lacks the container, nothing happens.
        if (null != weatherItemFragment.view?.findViewById<FrameLayout>(R.id.feed_container_one)) {
            weatherItemFragment.view!!.findViewById<FrameLayout>(R.id.feed_container_one)
                .visibility = View.VISIBLE
            GMFeedSimpleAdTwoUtils.showAd(
                weatherItemFragment.view!!.findViewById<FrameLayout>(R.id.feed_container_one)!!,
                activity
            )
        }
    }

    override fun onError() {
    }
}
