/*
 * Stores the package names of the installed apps, joined by commas, in preferences once the
 * permission is granted. A denial stores nothing.
 */
package com.ralledex.weatherhd.utils

import android.content.Context
import app.main.data.PrefsHelper
import com.hjq.permissions.OnPermissionCallback

/** On grant the installed packages are stored under "timing_app_list", so the app asks only once. */
class InstalledAppsPermissionCallback(private val context: Context) : OnPermissionCallback {
    /**
     * all is not checked, so a partial grant also stores the list.
     */
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        PrefsHelper.getInstance().putString(
            "timing_app_list",
            context.packageManager.getInstalledPackages(0).joinToString(",") { it.packageName })
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {}
}
