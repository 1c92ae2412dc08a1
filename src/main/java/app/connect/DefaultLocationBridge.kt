/*
 * Implements LocationProvider by forwarding each abstract method to the matching LocationFetcher
 * call. The interface's default methods are inherited unchanged.
 */
package app.connect

import android.content.Context
import android.location.Location

import location.LocationFetcher
import io.reactivex.rxjava3.core.Observable

open class DefaultLocationBridge : LocationProvider {
    override fun hasLocationPermission(ctx: Context): Boolean {
        return LocationFetcher.isLocationPermitted(ctx)
    }

    /**
     * Unlike getLocationWithTimeout below, this one forwards to LocationFetcher.getLocationOrLast.
     */
    override fun getLocationTimeout(ctx: Context, timeoutMillis: Long): Observable<Location> {
        return LocationFetcher.getLocationOrLast(ctx, timeoutMillis)
    }

    override fun getLocation(ctx: Context): Observable<Location> = LocationFetcher.getCurrentLocation(ctx)
    override fun getLocationWithTimeout(ctx: Context, timeoutMillis: Long): Observable<Location> = LocationFetcher.getLocationWithTimeout(ctx, timeoutMillis)
}
