package app.dialog

import android.content.Context
import com.baidu.mobads.sdk.util.GMFeedSimpleAdOneUtils
import com.ralledex.weatherhd.view.HDMainActivity
import com.ralledex.weatherhd.view.dialog.RTExitDialogPopup

class RTExitAdListener(private val popup: RTExitDialogPopup, private val context: Context?) : GMFeedSimpleAdOneUtils.GirdMenuStateListener {
    /**
     * Shows the feed ad in the popup's container. Context must be an HDMainActivity.
     */
    override fun onSuccess() {
        popup.apply {
            GMFeedSimpleAdOneUtils.showAd(feed_container_exit_dialog, context as HDMainActivity)
        }
    }

    override fun onError() {

    }
}
