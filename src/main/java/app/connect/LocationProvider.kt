package app.connect

import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

import io.reactivex.rxjava3.core.Observable

/**
 * Location results arrive as Observable values; all timeouts are in milliseconds.
 */
interface LocationProvider {
    fun hasLocationPermission(ctx: Context): Boolean
    fun getLocationTimeout(ctx: Context, timeoutMillis: Long): Observable<Location>
    fun getLocation(ctx: Context): Observable<Location>
    fun getLocationWithTimeout(ctx: Context, timeoutMillis: Long) : Observable<Location>

    /**
     * Whether the device's location service is on.
     */
    fun isLocationAvailable(ctx: Context): Boolean =
        (ctx.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
            ?.let { LocationManagerCompat.isLocationEnabled(it) } == true

    /**
     * The current location, waiting as long as it takes.
     */
    fun awaitLocation(ctx: Context): Observable<Location> = getLocation(ctx)

    fun getLocation(ctx: Context, timeoutMillis: Long): Observable<Location> = getLocationWithTimeout(ctx, timeoutMillis)

    companion object {
        private val EMPTY = Location("")

        /** The one location that stands for "no location known". */
        fun emptyLocation(): Location = EMPTY
    }
}
