package app.dialog

import android.content.Context
import com.baidu.mobads.sdk.util.GMFeedSimpleAdOneUtils
import com.ralledex.weatherhd.view.HDMainActivity
import com.ralledex.weatherhd.view.dialog.RTExitDialogPopup

class RTExitAdListener(private val popup: RTExitDialogPopup, private val context: Context?) : GMFeedSimpleAdOneUtils.GirdMenuStateListener {
    /**
     * Shows the feed ad only when the popup's container exists. Context must be an HDMainActivity.
     */
    override fun onSuccess() {
        popup.apply {
            if (feed_container_exit_dialog != null) {
                feed_container_exit_dialog?.let { GMFeedSimpleAdOneUtils.showAd(it, context as HDMainActivity) }
            }
        }
    }

    override fun onError() {

    }
}
