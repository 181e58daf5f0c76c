/*
 * Resolves the device's position to an address. It prefers the newest cached fix from any enabled
 * provider; failing that, it waits for one update from the first provider. Geocoding runs on a new
 * thread because Geocoder's lookup blocks, and runOnUiThread carries the result back.
 */
package com.ralledex.weatherhd.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import java.io.IOException

object LocationHelper {
    /**
     * The device's last known location, else one fresh fix, reverse geocoded off the main thread;
     * callback gets the address (null when nothing is found) on the main thread.
     */
    @SuppressLint("MissingPermission")
    fun requestLocation(activity: Activity, callback: (Address?) -> Unit) {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = manager.getProviders(true)
        // Newest fix time wins whatever the provider: a fix taken 10 s ago beats one taken 60 s
        // ago.
        val last = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        when {
            last != null -> geocode(activity, last, callback)
            // With no enabled provider, the callback gets null at once and no update is requested.
            providers.isEmpty() -> callback(null)
            else -> manager.requestSingleUpdate(providers[0], object : LocationListener {
                // Updates arrive on the main looper, so geocoding is started from the main thread.
                override fun onLocationChanged(location: Location) = geocode(activity, location, callback)
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                override fun onProviderEnabled(provider: String) {}
                override fun onProviderDisabled(provider: String) {}
            }, Looper.getMainLooper())
        }
    }

    private fun geocode(activity: Activity, location: Location, callback: (Address?) -> Unit) {
        Thread {
            val address = try {
                // Only the first result is used; an empty result or an IOException gives null.
                Geocoder(activity).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
            } catch (e: IOException) {
                null
            }
            activity.runOnUiThread { callback(address) }
        }.start()
    }
}
