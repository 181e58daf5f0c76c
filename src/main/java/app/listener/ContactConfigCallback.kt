/*
 * Fills the contact screen with service details from a config list: the list is stored on the
 * activity, and each entry whose key matches email, QQ or phone sets the matching text view.
 */
package app.listener

import app.main.data.AdManager
import com.ralledex.weatherhd.bean.HDCommonConfigBean
import com.ralledex.weatherhd.view.activity.HDContactCustomerServiceActivity

class ContactConfigCallback(val activity: HDContactCustomerServiceActivity):
    AdManager.OnAdListener {
    override fun onSuccess(data: Any) {
        // The cast expects the loader to deliver an ArrayList of config beans, and any other type
        // throws ClassCastException.
        activity.configs = data as ArrayList<HDCommonConfigBean>
        if (activity.configs.size > 0) {
            for (bean in activity.configs) {
                // Keys other than these three are skipped, and if a key repeats, the view keeps
                // the last value.
                if (bean.configKey.equals("vip_service_email")) {
                    activity.emailView.text = bean.configValue
                } else if (bean.configKey.equals("vip_service_qq")) {
                    activity.contact_tv_qq.text = bean.configValue
                } else if (bean.configKey.equals("vip_service_phone")) {
                    activity.contact_tv_mobile.text = bean.configValue
                }
            }
        }
    }

    override fun onFail() {
    }
}
