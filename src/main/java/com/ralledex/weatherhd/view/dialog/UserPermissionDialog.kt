/*
 * A centred consent popup. The close icon reports onReject and the OK button reports onAgree to
 * the optional listener, and each then dismisses the popup. The listener is called before dismiss,
 * which is the reverse of the order in the exit popup. On every show with AppConfig.isAdReady set,
 * it starts GMFeedSimpleAdOneUtils with a UserPermissionAdListener holding this dialog and then
 * starts preloading.
 */
package com.ralledex.weatherhd.view.dialog

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.main.data.AppConfig
import app.dialog.UserPermissionAdListener
import com.baidu.mobads.sdk.util.GMFeedSimpleAdOneUtils
import com.lxj.xpopup.core.CenterPopupView
import com.ralledex.weather.hd.R

class UserPermissionDialog(context: Context) : CenterPopupView(context) {


    var listener: OnPermissionListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_user_permission
    }

    override fun onShow() {
        super.onShow()
        if (AppConfig.isAdReady) {
            GMFeedSimpleAdOneUtils.init(
                context, UserPermissionAdListener(
                    this
                    , context
                )
            )
            GMFeedSimpleAdOneUtils.initPreloading()
        }
    }

    /**
     * Public and lateinit. It is set only in onCreate, so reading it before the dialog is created
     * throws.
     */
    lateinit var feed_container_exit_dialog: FrameLayout
    override fun onCreate() {
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        val tvOk = findViewById<TextView>(R.id.tv_ok)

        feed_container_exit_dialog = findViewById(R.id.feed_container_exit_dialog)


        ivClose.setOnClickListener { onCloseClick(this,it) }
        tvOk.setOnClickListener { onOkClick(this,it) }
    }

    /**
     * The listener runs before dismiss is requested.
     */
    private fun onCloseClick(userPermissionDialog: UserPermissionDialog, view: View) {
        userPermissionDialog.listener?.onReject()
        userPermissionDialog.dismiss()
    }

    private fun onOkClick(userPermissionDialog: UserPermissionDialog, view: View) {
        userPermissionDialog.listener?.onAgree()
        userPermissionDialog.dismiss()
    }


    interface OnPermissionListener {
        fun onReject()
        fun onAgree()
    }

}
