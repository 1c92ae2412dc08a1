/*
 * Serves locations from Android's LocationManager in two ways. getLocation returns the last known
 * fix directly. requestLocation delivers through a callback either a last known fix younger than
 * maxAge, or the result of a single-update observable request. Both methods answer empty or null
 * when the manager is absent, sdkVersion is below 17, or, from 23, sourceChecker rejects the
 * source. Callers that request the same provider while a request is pending share it through the
 * listeners map, and notifyListeners drains that map once the request settles. Every access to the
 * map synchronizes on the map itself.
 */
package com.vk.elsalio.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.vk.elsalio.ReefConfig
import com.vk.elsalio.ReefLocationProvider
import com.vk.elsalio.dto.ReefLocationSource
import com.vk.elsalio.literx.observable.Observable
import com.vk.elsalio.literx.schedulers.Scheduler
import java.util.HashMap
import java.util.concurrent.TimeUnit
import location.LocationRequest
import com.vk.elsalio.dto.ReefLocation

/**
 * The clock must return milliseconds in the same time base as Location.elapsedRealtimeNanos,
 * because isStale divides the fix time by 1,000,000 and subtracts it from the clock. The default,
 * ElapsedRealtimeClock, meets this.
 */
internal class LocationProvider constructor(
    private val context: Context,
    private val locationManager: LocationManager?,
    private val versionProvider: ReefConfig,
    private val permissionState: PermissionChecker,
    private val scheduler: Scheduler,
    private val observableFactory: (Context, LocationRequest) -> Observable<Location> = DefaultLocationFactory,
    private val clock: () -> Long = ElapsedRealtimeClock,
    private val sourceChecker: SourceChecker = defaultChecker
) : ReefLocationProvider {

    @SuppressLint("MissingPermission")
    override fun requestLocation(
        source: ReefLocationSource,
        maxAge: Long,
        timeout: Long,
        callback: (ReefLocation) -> Unit
    ) {
        // Early exits call the callback synchronously on the caller's thread.
        if (locationManager == null) {
            return callback(ReefLocation.empty())
        }

        if (versionProvider.sdkVersion < 17) {
            return callback(ReefLocation.empty())
        }

        // From 23 in sdkVersion, the permission for the requested source is checked as well.
        if (versionProvider.sdkVersion >= 23 &&
            !sourceChecker.isAvailable(permissionState, source)
        ) {
            return callback(ReefLocation.empty())
        }

        // An UNKNOWN source that passes the checks above makes providerName throw
        // IllegalArgumentException to the caller.
        val locationProviderName = providerName(source)

        val lastKnown = locationManager.getLastKnownLocation(locationProviderName)?.toReefLocation()

        // Example: the clock reads 10,000 ms and the fix has 7,000,000,000 ns, so its age is 3,000
        // ms. With a maxAge of 2,000 the fix is stale and a request starts. An age equal to maxAge
        // still counts as fresh.
        if (lastKnown == null || lastKnown.isStale(maxAge)) {
            // one pending request per provider, later callbacks wait for its result
            synchronized(listeners) {
                // An entry whose list is empty is treated the same as no pending request.
                val ls = listeners[locationProviderName]?.takeIf {
                    it.isNotEmpty()
                }
                if (ls != null) {
                    ls.add(callback)
                } else {
                    listeners[locationProviderName] = arrayListOf(callback)
                    // The first caller for a provider starts one single-update request, limited to
                    // timeout milliseconds on the scheduler. Failures go through
                    // LocationErrorMapper, or else through the error handler below, and in either
                    // case reach the waiting callbacks as ReefLocation.empty().
                    observableFactory(
                        context,
                        LocationRequest(
                            provider = locationProviderName,
                            numUpdates = 1L
                        )
                    )
                        .subscribeOn(scheduler)
                        .observeOn(scheduler)
                        .timeout(timeout, TimeUnit.MILLISECONDS, scheduler)
                        .map { it.toReefLocation() }
                        .onErrorReturn(LocationErrorMapper)
                        .subscribe({
                            notifyListeners(locationProviderName, it)
                        }, {
                            notifyListeners(locationProviderName, ReefLocation.empty())
                        })
                }
            }
        } else {
            // A fresh last known fix is delivered synchronously, and no request is made.
            callback(lastKnown)
        }
    }

    @SuppressLint("MissingPermission")
    override fun getLocation(source: ReefLocationSource): ReefLocation? {
        if (locationManager == null) {
            return null
        }

        if (versionProvider.sdkVersion < 17) {
            return null
        }

        if (versionProvider.sdkVersion >= 23 &&
            !sourceChecker.isAvailable(permissionState, source)
        ) {
            return null
        }

        val locationProviderName = providerName(source)

        // Unlike requestLocation, the age of the fix is not checked, and nothing is requested when
        // there is no last known fix.
        return locationManager.getLastKnownLocation(locationProviderName)?.toReefLocation()
    }

    private fun providerName(source: ReefLocationSource): String = when (source) {
        ReefLocationSource.GPS -> LocationManager.GPS_PROVIDER
        ReefLocationSource.NETWORK -> LocationManager.NETWORK_PROVIDER
        ReefLocationSource.PASSIVE -> LocationManager.PASSIVE_PROVIDER
        ReefLocationSource.UNKNOWN -> throw IllegalArgumentException("ReefLocationProvider.Source.Unknown can not be converted to LocationManager provider")
    }

    private fun notifyListeners(locationProviderName: String, location: ReefLocation) {
        // The entry is removed, and its callbacks then run under the lock. Later emissions find no
        // callbacks, and the next request starts fresh.
        synchronized(listeners) {
            // Callbacks run while the lock is held, so other threads calling requestLocation wait
            // until they finish. The JVM monitor is reentrant, so a callback that requests again
            // on the same thread finds no entry and starts a new request.
            listeners.remove(locationProviderName)?.forEach { l ->
                l(location)
            }
        }
    }

    private fun ReefLocation.isStale(maxAge: Long): Boolean = ((clock.invoke() - this.elapsedRealtimeNanos / 1000000) > maxAge)

    /**
     * Any provider other than GPS or network, including a null one, is mapped to PASSIVE.
     */
    private fun Location.toReefLocation() = ReefLocation(
        source = when (provider) {
            LocationManager.GPS_PROVIDER -> ReefLocationSource.GPS
            LocationManager.NETWORK_PROVIDER -> ReefLocationSource.NETWORK
            else -> ReefLocationSource.PASSIVE
        },
        elapsedRealtimeNanos = elapsedRealtimeNanos,
        accuracyMeters = accuracy,
        speedMetersPerSecond = speed,
        latitude = latitude,
        longitude = longitude,
    )

    object DefaultLocationFactory : Function2<Context, LocationRequest, Observable<Location>> {
        override fun invoke(c: Context, r: LocationRequest) = LocationObservable.locationObservable(c, r)
    }

    object ElapsedRealtimeClock : Function0<Long> {

        override fun invoke() = SystemClock.elapsedRealtime()
    }

    object LocationErrorMapper : Function1<Throwable?, ReefLocation> {

        /**
         * The throwable is ignored. Every failure becomes the same empty location.
         */
        override fun invoke(@Suppress("UNUSED_PARAMETER") p1: Throwable?): ReefLocation = ReefLocation.empty()
    }

    interface SourceChecker {
        fun isAvailable(permissionChecker: PermissionChecker, source: ReefLocationSource): Boolean
    }

    /**
     * Used as the initializer for the lazy defaultChecker, since it is a function with no
     * arguments.
     */
    class SourceCheckerFactory : Function0<SourceCheckerFactory.DefaultSourceChecker> {

        override fun invoke(): DefaultSourceChecker = DefaultSourceChecker()

        class DefaultSourceChecker : SourceChecker {

            // GPS requires fine location permission. NETWORK, PASSIVE and UNKNOWN only need
            // isLocationAllowed.
            override fun isAvailable(permissionChecker: PermissionChecker, source: ReefLocationSource): Boolean = when (source) {
                ReefLocationSource.GPS -> permissionChecker.isFineLocationAllowed()
                else -> permissionChecker.isLocationAllowed()
            }
        }
    }

    /**
     * Keyed by provider name. Holds the callbacks that wait on the one pending request for that
     * provider.
     */
    private val listeners = HashMap<String, ArrayList<(ReefLocation) -> Unit>>()

    private companion object {
        // A single checker is shared by all instances and is created on first use.
        val defaultChecker: SourceCheckerFactory.DefaultSourceChecker by lazy(SourceCheckerFactory())
    }
}
