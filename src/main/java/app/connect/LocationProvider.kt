package app.connect

import android.content.Context
import android.location.Location

import io.reactivex.rxjava3.core.Observable as n_2

/**
 * Location results arrive as n_2 values; all timeouts are in milliseconds.
 */
interface LocationProvider {
    fun hasLocationPermission(ctx: Context): Boolean
    fun getLocationTimeout(ctx: Context, timeoutMillis: Long): n_2<Location>
    fun getLocation(ctx: Context): n_2<Location>
    fun getLocationWithTimeout(ctx: Context, timeoutMillis: Long) : n_2<Location>
}
