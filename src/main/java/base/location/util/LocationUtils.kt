/*
 * Checks whether the device's location services are on and opens the system location settings.
 * Opening the settings needs an activity to start from.
 */
package base.location.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

object LocationUtils {
    fun isLocationEnabled(context: Context) =
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled

    fun openLocationSettings(activity: Activity) =
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
}
