package app.listener

import app.main.data.AdManager
import com.ralledex.weatherhd.view.activity.HDContactCustomerServiceActivity

class ContactExitCallback(val activity: HDContactCustomerServiceActivity) : AdManager.OnAdListener {
    /**
     * The popup is dismissed for both outcomes, but only success finishes the activity.
     */
    override fun onSuccess(data: Any) {
        if (activity.popupView != null) {
            activity.popupView!!.dismiss()
        }
        activity.finish()
    }

    override fun onFail() {
        if (activity.popupView != null) {
            activity.popupView!!.dismiss()
        }
    }
}
