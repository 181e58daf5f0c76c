/*
 * Location helpers for tests: one gives the device a permitted GPS fix through Robolectric's
 * shadows, and the other is a Geocoder shadow that tests switch on with @Config.
 */
package support

import android.Manifest
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** Grants location permission and gives the device a GPS fix at the place. */
fun placeDeviceAt(latitude: Double, longitude: Double) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    // The fix is set on the shadow of the app's own LocationManager, so it is what the app reads
    // back for the GPS provider.
    val lm = shadowOf(app.getSystemService(LocationManager::class.java))
    lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).also {
        it.latitude = latitude; it.longitude = longitude; it.time = 1
    })
}

/** A reverse geocoder that knows the position alone: no province, city, district or address line. */
@Implements(Geocoder::class)
class BareGeocoder {
    /**
     * One address is returned whatever maxResults asks for.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int) =
        listOf(Address(Locale.CHINA).also { it.latitude = latitude; it.longitude = longitude })
}
