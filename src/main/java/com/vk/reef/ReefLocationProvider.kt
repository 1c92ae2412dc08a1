/*
 * Answers reef's location queries from the platform LocationManager. getLocation returns the last
 * known fix or null. requestLocation calls back at once with a fresh enough last known fix;
 * otherwise it starts a one-update fetch through locationFetcher. Concurrent requests for one
 * provider share a single fetch, and pendingCallbacks, guarded by its own lock, holds the waiting
 * callbacks until notifyCallbacks drains them. When a request can't be served, the callback
 * receives ReefLocation.empty().
 */
package com.vk.reef

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.vk.core.concurrent.ThreadPools
import com.vk.elsalio.ReefConfig as ReefConfigContract
import com.vk.elsalio.ReefLocationProvider as ReefLocationProviderContract
import com.vk.elsalio.dto.ReefLocationSource
import java.util.concurrent.TimeUnit
import com.vk.elsalio.dto.ReefLocation
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import location.LocationRequest
import androidx.core.content.ContextCompat

/**
 * clock must return milliseconds on the same time base as Location.elapsedRealtimeNanos, as
 * SystemClock.elapsedRealtime does; otherwise isStale compares unrelated times.
 */
internal class ReefLocationProvider(private val context: Context, private val locationManager: LocationManager?, private val permissionPolicy: PermissionPolicy = DEFAULT_POLICY, private val config: ReefConfigContract, private val locationFetcher: (Context, LocationRequest) -> Observable<Location>, private val clock: () -> Long = ElapsedRealtimeClock, private val scheduler: Scheduler = ThreadPools.lowPriorityScheduler) : ReefLocationProviderContract {

    /**
     * Keyed by provider name. A present, non-empty list means a fetch for that provider is in
     * flight.
     */
    private val pendingCallbacks = HashMap<String, ArrayList<(ReefLocation) -> Unit>>()

    @SuppressLint(value = ["MissingPermission"])
    override fun requestLocation(source: ReefLocationSource, maxAgeMillis: Long, timeoutMillis: Long, callback: (ReefLocation) -> Unit) {
        val locationManager2 = locationManager
        if (locationManager2 == null) {
            callback(ReefLocation.empty())
            return
        }
        // Below API 17 no location is given. From API 23 on, the runtime permission for the source
        // is checked, while API 17 to 22 skip that check.
        if (config.sdkVersion < 17) {
            callback(ReefLocation.empty())
            return
        } else if (config.sdkVersion >= 23 && !permissionPolicy.hasLocationPermission(context, source)) {
            callback(ReefLocation.empty())
            return
        } else {
            // An UNKNOWN source throws IllegalArgumentException here, before any callback runs.
            val locationProvider = toProviderName(source)
            val lastLocation = locationManager2.getLastKnownLocation(locationProvider)?.let { toReefLocation(it) }
            // Example: with maxAgeMillis 5000, a fix 3000 ms old goes to the callback at once on
            // the calling thread, while an 8000 ms old fix leads to a fetch being started or
            // joined.
            if (lastLocation != null && !isStale(lastLocation, maxAgeMillis)) {
                callback(lastLocation)
                return
            }
            synchronized(pendingCallbacks) {
                val pendingCallbacks2 = pendingCallbacks[locationProvider]
                // The first waiter creates the list and starts the fetch; later waiters only
                // append, so one fetch serves them all.
                if (pendingCallbacks2 == null || pendingCallbacks2.isEmpty()) {
                    val suppliers = ArrayList<(ReefLocation) -> Unit>()
                    suppliers.add(callback)
                    pendingCallbacks[locationProvider] = suppliers
                    val params = LocationRequest(provider = locationProvider, numUpdates = 1L)
                    // The chain runs on the scheduler. With no fix after timeoutMillis,
                    // onErrorReturn turns the timeout error into an empty location, and take(1)
                    // keeps only the first value.
                    val locationObservable = locationFetcher(context, params).subscribeOn(scheduler).observeOn(scheduler).timeout(timeoutMillis, TimeUnit.MILLISECONDS, scheduler).map { toReefLocation(it) }
                    val array = locationObservable.onErrorReturn { EmptyLocationOnError(it) }.take(1)
                    val action1: (ReefLocation) -> Unit = { notifyCallbacks(locationProvider, it) }
                    // Any error that still reaches the subscriber also delivers an empty location,
                    // so waiters are released on errors too.
                    val action12: (Throwable) -> Unit = { notifyCallbacks(locationProvider, ReefLocation.empty()) }
                    array.subscribe({ action1(it) }, { action12(it) })
                } else {
                    pendingCallbacks2.add(callback)
                }
            }
        }
    }

    @SuppressLint(value = ["MissingPermission"])
    override fun getLocation(source: ReefLocationSource): ReefLocation? {
        // Only the cached last known fix is read and nothing new is requested, so null can also
        // mean the platform has no fix yet.
        val locationManager2 = locationManager ?: return null
        if (config.sdkVersion < 17) {
            return null
        } else if (config.sdkVersion >= 23 && !permissionPolicy.hasLocationPermission(context, source)) {
            return null
        } else {
            val lastKnownLocation = locationManager2.getLastKnownLocation(toProviderName(source))
            if (lastKnownLocation != null) {
                return toReefLocation(lastKnownLocation)
            }
            return null
        }
    }

    private fun toProviderName(source: ReefLocationSource): String {
        return when (source) {
            ReefLocationSource.NETWORK -> "network"
            ReefLocationSource.GPS -> "gps"
            ReefLocationSource.PASSIVE -> "passive"
            ReefLocationSource.UNKNOWN -> throw IllegalArgumentException("ReefLocationProvider.Source.Unknown can not be converted to LocationManager provider")
        }
    }

    /**
     * The list is dropped, then its callbacks run while the lock is held, so the next request
     * starts a new fetch.
     */
    private fun notifyCallbacks(provider: String, location: ReefLocation) {
        synchronized(pendingCallbacks) {
            pendingCallbacks.remove(provider)?.forEach { it(location) }
        }
    }

    /**
     * Example: clock at 100000 ms and a fix at 90_000_000_000 ns (90000 ms) give an age of 10000
     * ms. That is stale for maxAgeMillis 5000 but not for 10000, since the test is strictly
     * greater.
     */
    private fun isStale(location: ReefLocation, maxAgeMillis: Long): Boolean {
        // the location timestamp is in nanoseconds, the clock in milliseconds
        return this.clock() - location.elapsedRealtimeNanos / 1_000_000 > maxAgeMillis
    }

    private fun toReefLocation(location: Location): ReefLocation {
        // Provider names other than "network" and "gps", such as "fused", are reported as PASSIVE.
        val source = when (location.provider) {
            "network" -> ReefLocationSource.NETWORK
            "gps" -> ReefLocationSource.GPS
            else -> ReefLocationSource.PASSIVE
        }
        return ReefLocation(source, location.elapsedRealtimeNanos, location.accuracy, location.speed, location.latitude, location.longitude)
    }

    internal interface PermissionPolicy {
        fun hasLocationPermission(context: Context, source: ReefLocationSource): Boolean
    }

    private object ElapsedRealtimeClock : () -> Long {
        override fun invoke(): Long {
            return SystemClock.elapsedRealtime()
        }
    }

    private object ManifestPolicyFactory : () -> ManifestPermissionPolicy {
        override fun invoke(): ManifestPermissionPolicy {
            return ManifestPermissionPolicy()
        }
    }

    private object EmptyLocationOnError : (Throwable) -> ReefLocation {
        override fun invoke(it: Throwable): ReefLocation {
            return ReefLocation.empty()
        }
    }

    companion object {
        private val DEFAULT_POLICY by lazy(ManifestPolicyFactory)
    }

    private class ManifestPermissionPolicy : PermissionPolicy {
        override fun hasLocationPermission(context: Context, source: ReefLocationSource): Boolean {
            // NETWORK and UNKNOWN sources need coarse permission; GPS and PASSIVE need fine.
            return if (source != ReefLocationSource.GPS && source != ReefLocationSource.PASSIVE) {
                hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
            } else {
                hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")
            }
        }

        fun hasPermission(context: Context, permission: String): Boolean {
            // Any Throwable from the check counts as not granted, so the caller returns an empty
            // or null location.
            return try {
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            } catch (th: Throwable) {
                false
            }
        }
    }
}
