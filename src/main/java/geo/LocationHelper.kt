package geo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.vk.log.L

/**
 * Location checks shared by the location fetchers, and the location used when none can be had.
 */
object LocationHelper {

    /**
     * A fix at 0, 0 with no provider, handed out when permission, GPS or a fix is missing.
     */
    @JvmStatic
    fun getDefaultLocation(): Location = Location("").apply {
        latitude = 0.0
        longitude = 0.0
    }

    @JvmStatic
    fun handleError(error: Throwable) {
        L.e(error, "location request failed")
    }

    @JvmStatic
    fun isGpsEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Either fine or coarse location permission is enough.
     */
    @JvmStatic
    fun isLocationPermitted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
