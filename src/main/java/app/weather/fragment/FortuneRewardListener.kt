/*
 * Handles rewarded-video ad events for the fortune fragment. Whether the video closes or fails to
 * show, the reward found for the fragment's current rewardType and rewardKey is shown. Earning,
 * load success and load errors trigger nothing here.
 */
package app.weather.fragment

import com.baidu.mobads.sdk.util.GMRVAdUtils
import com.ralledex.weatherhd.view.fragment.HDFortuneFragment

class FortuneRewardListener(private val fragment: HDFortuneFragment) : GMRVAdUtils.GirdMenuStateListener {

    override fun onEarnRewards() {
    }

    override fun onLoadError() {
    }

    override fun onLoadSuccess() {
    }

    override fun showVideoClosed() {
        // Video closed: show the reward
        fragment.showReward(
            fragment.rewardType,
            fragment.findReward(fragment.rewardKey)
        )
    }

    override fun onShowError() {
        // Video failed to show: show the reward directly
        fragment.showReward(
            fragment.rewardType,
            fragment.findReward(fragment.rewardKey)
        )
    }
}
