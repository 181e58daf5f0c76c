package app.dialog

import android.content.Context
import com.baidu.mobads.sdk.util.GMFeedSimpleAdOneUtils
import com.ralledex.weatherhd.view.HDMainActivity
import com.ralledex.weatherhd.view.dialog.UserPermissionDialog

class UserPermissionAdListener(
    private val dialog: UserPermissionDialog,
    private val context: Context?
) : GMFeedSimpleAdOneUtils.GirdMenuStateListener {
    /**
     * The ad shows in the dialog's feed container. Context must be an HDMainActivity for the
     * cast.
     */
    override fun onSuccess() {
        dialog.apply {
            GMFeedSimpleAdOneUtils.showAd(
                feed_container_exit_dialog,
                context as HDMainActivity
            )
        }
    }

    override fun onError() {

    }
}
