package geo

import android.location.Location
import android.location.LocationListener

/**
 * Receives the platform location manager's fixes and hands them to whoever listens now.
 */
class LocationCallback : LocationListener {

    @Volatile
    var onLocation: ((Location) -> Unit)? = null

    override fun onLocationChanged(location: Location) {
        onLocation?.invoke(location)
    }

    override fun onProviderEnabled(provider: String) = Unit

    override fun onProviderDisabled(provider: String) = Unit
}
