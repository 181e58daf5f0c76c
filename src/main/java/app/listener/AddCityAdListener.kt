/*
 * Ad state callback for the add-city screen: it closes the activity when the ad cannot be shown or
 * its video is closed, and ignores the other events.
 */
package app.listener

import com.baidu.mobads.sdk.util.GMRVAdUtils
import com.ralledex.weatherhd.view.activity.HDAddCityActivity

class AddCityAdListener(private val activity: HDAddCityActivity) : GMRVAdUtils.GirdMenuStateListener {
    override fun onLoadSuccess() {
    }

    override fun onLoadError() {
    }

    override fun onShowError() {
        activity.finish()
    }

    override fun showVideoClosed() {
        activity.finish()
    }

    override fun onEarnRewards() {
    }
}
