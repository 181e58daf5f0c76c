/*
 * Handles a constellation picked in the popup: it stores the pick on the fragment, then shows a
 * reward ad when both ad checks pass. Otherwise it redraws the fortune text for the current
 * selectedIndex. The popup is dismissed in every case.
 */
package app.weather.fragment

import app.util.toast.ToastUtils
import app.main.data.AppConfig
import com.baidu.mobads.sdk.util.GMRVAdUtils
import com.ralledex.weatherhd.view.fragment.HDFortuneFragment
import com.ralledex.weatherhd.widget.FortuneConstellationPopup

class FortuneConstellationCallback(
    private val fragment: HDFortuneFragment
) : FortuneConstellationPopup.OnSelectListener {

    override fun onSelect(star: String?) {
        // A null pick keeps the previous constellation, so the redraw below shows that one again.
        star?.let { fragment.constellation = it }

        //是否展示广告
        if (AppConfig.isAdReady) {
            //展示广告
            if (GMRVAdUtils.isReady()) {
                GMRVAdUtils.showRewardAd(fragment.activity!!)
            } else {
                ToastUtils.show("请稍后，正在切换星座")
                fragment.showConstellation(
                    fragment.constellation,
                    fragment.getFortuneText(fragment.selectedIndex)
                )
            }
        } else {
            fragment.showConstellation(
                fragment.constellation,
                fragment.getFortuneText(fragment.selectedIndex)
            )
        }
        fragment.popupView?.dismiss()
    }
}
