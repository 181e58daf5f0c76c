/*
 * A centred exit-confirmation popup with a close icon, a cancel button and a confirm button. Each
 * button dismisses the popup first and then calls onSkip, cancel or onExit on the optional
 * listener. Each time the popup is shown while AppConfig.isAdReady is set, it starts
 * GMFeedSimpleAdOneUtils with an RTExitAdListener that holds this popup, then starts preloading.
 * The ad container field is filled in onCreate, so it exists only after the popup has been
 * created.
 */
package com.ralledex.weatherhd.view.dialog

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.main.data.AppConfig
import app.dialog.RTExitAdListener
import com.baidu.mobads.sdk.util.GMFeedSimpleAdOneUtils
import com.lxj.xpopup.core.CenterPopupView
import com.ralledex.weather.hd.R

class RTExitDialogPopup(context: Context) : CenterPopupView(context) {

    var listener: OnExitListener? = null
    /**
     * Public and lateinit. It is assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var feed_container_exit_dialog: FrameLayout

    override fun getImplLayoutId(): Int {
        return R.layout.popup_exit_dialog
    }

    override fun onCreate() {
        val tvClose: ImageView = findViewById(R.id.exit_tv_cancel)
        val tvCancel: TextView = findViewById(R.id.exit_tv_cancel1)
        val tvCheck: TextView = findViewById(R.id.exit_tv_check)

        val t: TextView = findViewById(R.id.money_tv_zuanqian)
        feed_container_exit_dialog = findViewById(R.id.feed_container_exit_dialog)

        tvClose.setOnClickListener { onCloseClick(this,it) }
        tvCancel.setOnClickListener { onCancelClick(this,it) }
        tvCheck.setOnClickListener { onConfirmClick(this,it) }
    }

    //set广告
    override fun onShow() {
        super.onShow()
        if (AppConfig.isAdReady) {
            // init receives this popup through RTExitAdListener before preloading starts. When the
            // flag is off, showing the popup does no ad work.
            GMFeedSimpleAdOneUtils.init(
                context, RTExitAdListener(
                    this
                    , context
                )
            )
            GMFeedSimpleAdOneUtils.initPreloading()

        }
    }



    override fun onDismiss() {
        super.onDismiss()

    }

    private fun onCloseClick(rtExitDialogPopup: RTExitDialogPopup, view: View) {
        rtExitDialogPopup.dismiss()
        rtExitDialogPopup.listener?.onSkip()
    }

    private fun onCancelClick(rtExitDialogPopup: RTExitDialogPopup, view: View) {
        rtExitDialogPopup.dismiss()
        rtExitDialogPopup.listener?.cancel()
    }

    private fun onConfirmClick(rtExitDialogPopup: RTExitDialogPopup, view: View) {
        rtExitDialogPopup.dismiss()
        rtExitDialogPopup.listener?.onExit()
    }

    interface OnExitListener {
        fun onExit()
        fun onSkip()
        fun cancel()
    }

}
