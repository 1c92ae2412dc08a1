/*
 * Answers location requests for a chosen source from the platform LocationManager. A fresh enough
 * last-known fix is returned at once. Otherwise one single-update request is started, and its
 * result, or an empty result on timeout or error, goes to every callback waiting on that provider.
 * pendingCallbacks, guarded by its own lock, links requestLocation to notifyCallbacks so
 * concurrent requests for one provider share one subscription.
 */
package com.vk.elsalio.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.SystemClock
import com.vk.elsalio.DeviceInfo
import com.vk.elsalio.LocationProvider
import com.vk.elsalio.dto.ReefLocationSource
import com.vk.elsalio.literx.observable.Observable
import com.vk.elsalio.literx.schedulers.Scheduler
import locations.LocationRequest
import locations.LocationResult
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

class ReefLocationProvider(
    val context: Context,
    val locationManager: LocationManager?,
    val deviceInfo: DeviceInfo,
    val settings: FeatureFlags,
    val schedulers: Scheduler,
    val observableFactory: (Context, LocationRequest) -> Observable<Location> =
        DefaultObservableFactory,
    val clock: () -> Long = ElapsedRealtimeClock,
    val availability: SourceAvailability = getDefaultAvailabilityValue()
) : LocationProvider {

    /**
     * Maps a provider name to callbacks awaiting an in-flight request; an absent or empty list
     * means none is running.
     */
    val pendingCallbacks = HashMap<String, ArrayList<(LocationResult) -> Unit>>()

    @SuppressLint("MissingPermission")
    override fun requestLocation(
        source: ReefLocationSource,
        maxAgeMillis: Long,
        timeoutMillis: Long,
        callback: (LocationResult) -> Unit
    ) {
        // Without a LocationManager, the request completes at once with an empty result.
        val locationManager = locationManager ?: run {
            callback(LocationResult.empty())
            return
        }
        // Below API 17 the result is empty; convertLocation reads elapsedRealtimeNanos, which
        // first appears at that level.
        if (deviceInfo.getSdkVersion() < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            callback(LocationResult.empty())
            return
        }
        val apiLevel = deviceInfo.getSdkVersion()
        // From API 23, the source must also pass availability; by default GPS follows isGpsAllowed
        // and other sources isNetworkAllowed.
        if (apiLevel >= Build.VERSION_CODES.M &&
            !availability.isEnabled(settings, source)
        ) {
            callback(LocationResult.empty())
            return
        }
        // UNKNOWN throws IllegalArgumentException here, after the gates above.
        val provider = providerName(source)

        val lastKnownLocation = locationManager
            .getLastKnownLocation(provider)
            ?.let { convertLocation(it) }

        // Example: clock at 10_000 ms, fix at 4_000_000_000 ns (4_000 ms), maxAgeMillis 5_000: age
        // 6_000 exceeds the limit, so a new fix is requested.
        if (lastKnownLocation == null || isStale(lastKnownLocation, maxAgeMillis)) {
            synchronized(pendingCallbacks) {
                val callbacks = pendingCallbacks[provider]
                // The first waiter registers and subscribes while holding the lock, so a
                // concurrent caller finds the list and only joins it.
                if (callbacks.isNullOrEmpty()) {
                    pendingCallbacks[provider] = arrayListOf(callback)
                    // timeout and onErrorReturn turn a missing or failed fix into an empty result,
                    // so notifyCallbacks runs and clears the entry.
                    observableFactory(context, LocationRequest(provider, numUpdates = 1L))
                        .subscribeOn(schedulers)
                        .observeOn(schedulers)
                        .timeout(timeoutMillis, TimeUnit.MILLISECONDS, schedulers)
                        .map(
                            { location: Location ->
                                convertLocation(location)
                            }
                        )
                        .onErrorReturn(
                            { LocationResult.empty() }
                        )
                        .subscribe(
                            { location ->
                                notifyCallbacks(provider, location)
                            },
                            {
                                notifyCallbacks(
                                    provider,
                                    LocationResult.empty()
                                )
                            }
                        )
                } else {
                    // This caller is answered with the same result as the first.
                    callbacks.add(callback)
                }
            }
        } else {
            // A fresh cached fix is delivered synchronously on the caller's thread.
            callback(lastKnownLocation)
        }
    }

    @SuppressLint("MissingPermission")
    override fun getCachedLocation(source: ReefLocationSource): LocationResult? {
        // Uses the same gates as requestLocation but returns null, never checks staleness and
        // never starts a request.
        val locationManager = locationManager ?: return null
        if (deviceInfo.getSdkVersion() < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return null
        }
        val apiLevel = deviceInfo.getSdkVersion()
        if (apiLevel >= Build.VERSION_CODES.M &&
            !availability.isEnabled(settings, source)
        ) {
            return null
        }
        return locationManager
            .getLastKnownLocation(providerName(source))
            ?.let { convertLocation(it) }
    }

    private fun providerName(source: ReefLocationSource): String = when (source) {
        ReefLocationSource.GPS -> LocationManager.GPS_PROVIDER
        ReefLocationSource.NETWORK -> LocationManager.NETWORK_PROVIDER
        ReefLocationSource.PASSIVE -> LocationManager.PASSIVE_PROVIDER
        ReefLocationSource.UNKNOWN -> throw IllegalArgumentException("ReefLocationProvider.Source.Unknown can not be converted to LocationManager provider")
    }

    /**
     * Drops the entry, then delivers one result to every waiter for the provider while holding the
     * lock, so the next request subscribes afresh.
     */
    private fun notifyCallbacks(provider: String, location: LocationResult) {
        synchronized(pendingCallbacks) {
            val callbacks = pendingCallbacks.remove(provider)
            if (callbacks != null) {
                for (cb in callbacks) {
                    cb(location)
                }
            }
        }
    }

    /**
     * An age exactly equal to the limit still counts as fresh.
     */
    private fun isStale(location: LocationResult, targetTimeMillis: Long): Boolean {
        val nowMillis = clock()
        val locationMillis = location.timeNanos / 1_000_000
        return nowMillis - locationMillis > targetTimeMillis
    }

    private fun convertLocation(location: Location): LocationResult {
        return LocationResult(
            when (location.provider) {
                LocationManager.GPS_PROVIDER -> ReefLocationSource.GPS
                LocationManager.NETWORK_PROVIDER -> ReefLocationSource.NETWORK
                else -> ReefLocationSource.PASSIVE
            },
            lon = location.longitude,
            lat = location.latitude,
            timeNanos = location.elapsedRealtimeNanos,
            accuracyMeters = location.accuracy,
            speedMetersPerSecond = location.speed,
            hasAltitude = location.hasAltitude(),
            altitudeMeters = location.altitude.toFloat()
        )
    }

    interface SourceAvailability {
        fun isEnabled(settings: FeatureFlags, source: ReefLocationSource): Boolean
    }

    private class DefaultSourceAvailability : SourceAvailability {
        override fun isEnabled(settings: FeatureFlags, source: ReefLocationSource): Boolean {
            return if (source == ReefLocationSource.GPS) {
                settings.isGpsAllowed()
            } else {
                settings.isNetworkAllowed()
            }
        }
    }

    private object DefaultObservableFactory : Function2<Context, LocationRequest, Observable<Location>> {
        override fun invoke(context: Context, request: LocationRequest): Observable<Location> {
            return ConfirmationBinder.observe(context, request)
        }
    }

    private object ElapsedRealtimeClock : Function0<Long> {
        override fun invoke(): Long {
            return SystemClock.elapsedRealtime()
        }
    }

    companion object {
        /**
         * Built on first use, then shared by every instance constructed without an explicit
         * availability.
         */
        private val defaultAvailability = lazy { DefaultSourceAvailability() }

        private fun getDefaultAvailabilityValue(): SourceAvailability {
            return defaultAvailability.value
        }
    }
}
