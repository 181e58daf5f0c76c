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
     * The ad shows only if the dialog's feed container exists. Context must be an HDMainActivity
     * for the cast.
     */
    override fun onSuccess() {
        dialog.apply {
            if (feed_container_exit_dialog != null) {
                feed_container_exit_dialog?.let {
                    GMFeedSimpleAdOneUtils.showAd(
                        it,
                        context as HDMainActivity
                    )
                }
            }
        }
    }

    override fun onError() {

    }
}
