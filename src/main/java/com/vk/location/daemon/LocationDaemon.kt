package com.vk.location.daemon

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.vk.core.util.AppContextHolder

/**
 * Keeps the platform network location provider updating, so that last known locations stay fresh
 * for the readers that ask LocationManager for them.
 */
class LocationDaemon(private val context: () -> Context?) {

    private val listener = LocationListener { _: Location -> }

    /**
     * Requests network updates at most every [minTimeMs] and [minDistanceMeters]; a later call
     * replaces the earlier request. Without location permission the request is dropped.
     */
    @SuppressLint("MissingPermission")
    fun requestUpdates(minTimeMs: Long, minDistanceMeters: Long) {
        val manager = context()?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        try {
            manager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                minTimeMs,
                minDistanceMeters.toFloat(),
                listener,
                Looper.getMainLooper()
            )
        } catch (e: SecurityException) {
            // no location permission
        } catch (e: IllegalArgumentException) {
            // no network provider on this device
        }
    }

    companion object {
        val instance: LocationDaemon by lazy { LocationDaemon { AppContextHolder.applicationContext } }
    }
}
