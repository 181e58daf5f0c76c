package com.ralledex.weatherhd.view.activity

import android.view.View
import app.listener.ExitCenterAdListener
import app.listener.PasswordInputListener
import app.listener.PersonalCenterAdListener
import app.main.data.AppConfig
import com.baidu.mobads.sdk.util.GMCPThreeAdUtils
import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils
import com.lxj.xpopup.core.BasePopupView
import com.ralledex.weatherhd.R
import com.ralledex.weatherhd.base.BaseActivity
import com.ralledex.weatherhd.view.dialog.InputPasswordDialogPopup

/**
 * Personal center: an interstitial on entry, a feed ad in feed_container_exit_center and the
 * password dialog. Nothing in the app opens it yet.
 */
class HDPersonalCenterActivity : BaseActivity() {
    var popupView: BasePopupView? = null

    override fun getLayoutId() = R.layout.activity_personal_center

    override fun initViews() {
        findViewById<View>(R.id.tv_password).setOnClickListener { showPasswordDialog() }
        if (AppConfig.isAdReady) {
            GMCPThreeAdUtils.init(this, PersonalCenterAdListener(this))
            if (!GMCPThreeAdUtils.isReady()) {
                GMCPThreeAdUtils.initPreloading()
            } else {
                GMCPThreeAdUtils.showInterstitialFullAd(this)
            }
            GMFeedSimpleAdTwoUtils.init(this, ExitCenterAdListener(this))
            GMFeedSimpleAdTwoUtils.initPreloading()
        }
    }

    private fun showPasswordDialog() {
        val dialog = InputPasswordDialogPopup(this)
        dialog.listener = PasswordInputListener(this)
        dialog.show()
        popupView = dialog
    }
}
