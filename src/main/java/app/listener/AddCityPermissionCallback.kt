/*
 * Permission result handler that has the add-city screen locate the current position on a grant,
 * even when only some permissions were granted; denials are ignored.
 */
package app.listener

import com.hjq.permissions.OnPermissionCallback
import com.ralledex.weatherhd.view.activity.HDAddCityActivity

class AddCityPermissionCallback(val activity: HDAddCityActivity) : OnPermissionCallback {
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        activity.locateCurrent()
    }

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
    }
}
