/*
 * Gets the device location as RxJava observables, trying Google Play Services first, then the
 * platform LocationManager, then LocationHelper's default location. Live requests go through
 * requestLocationUpdates, which picks the fused or legacy source, subscribes on the io scheduler
 * and delivers on the main thread. When a live fix times out or fails, getLocationObservable runs
 * getBestLocation, which tries the last fused fix, then the best last-known manager fix, then the
 * default. getLocationOrLast skips live requests entirely when permission or GPS is missing.
 */
package location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import executors.ExecutorSchedulers
import geo.LocationCallback
import geo.LocationHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.google.android.gms.location.LocationServices
import playservices.PlayServicesAvailability
import io.reactivex.rxjava3.core.Observable
import sources.LegacyLocationSource
import location2.LocationUpdatesSource
import java.util.concurrent.TimeUnit

object LocationFetcher {

    /**
     * Short-circuits, so GPS state is checked only once location permission is granted.
     */
    fun isLocationEnabled(context: Context): Boolean =
        isLocationPermitted(context) && isGpsEnabled(context)

    fun getCurrentLocation(context: Context): Observable<Location> {
        // Asks for a single high-accuracy fix; the callback is used only when
        // requestLocationUpdates takes the legacy path without Play Services.
        val locationRequest: LocationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setNumUpdates(1)
        val locationCallback: LocationCallback = LocationCallback()

        return requestLocationUpdates(context, locationRequest, locationCallback)
    }

    /**
     * If no location arrives within timeoutMillis, the stream switches to getLocationObservable,
     * and any error does the same, so subscribers get a last-known or default location instead of
     * an error.
     */
    fun getLocationWithTimeout(context: Context, timeoutMillis: Long): Observable<Location> {
        return getCurrentLocation(context)
            .timeout(timeoutMillis, TimeUnit.MILLISECONDS, getLocationObservable(context))
            .onErrorResumeWith(getLocationObservable(context))
    }

    fun getLocationOrLast(context: Context, timeoutMillis: Long): Observable<Location> {
        return when {
            // With location disabled, the default location is emitted at once and no provider is
            // queried.
            isLocationEnabled(context) -> getLocationWithTimeout(context, timeoutMillis)
            else -> Observable.just(LocationHelper.getDefaultLocation())
        }
    }

    /**
     * Runs getBestLocation off the main thread; a thrown error goes to LocationHelper.handleError
     * and is replaced with the default location, so this stream does not end in an error.
     */
    fun getLocationObservable(context: Context): Observable<Location> =
        Observable.fromCallable { getBestLocation(context) }
            .doOnError { LocationHelper.handleError(it) }
            .onErrorReturnItem(LocationHelper.getDefaultLocation())
            .subscribeOn(ExecutorSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getLastFusedLocation(context: Context): Location? {
        var location: Location? = null
        val googleApiClient = GoogleApiClient.Builder(context)
            .addApi(LocationServices.API)
            .build()

        // blockingConnect holds the calling thread until the connection result is known;
        // getLocationObservable reaches this on the io scheduler.
        val r = googleApiClient.blockingConnect()
        val result_correct = r.isSuccess

        if (result_correct) {
            // Errors from the fused API are swallowed and leave location null, so getBestLocation
            // moves on to the LocationManager.
            try {
                location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
            } catch (e: Exception) {
            } finally {
                googleApiClient.disconnect()
            }
        }
        return location
    }

    fun getLastKnownLocationFromManager(context: Context): Location? {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return null
        var bestLocation: Location? = null
        // The first non-null fix is always taken, so these starting values are never compared;
        // e.g. with a kept fix at time 100 and accuracy 20 m, a later fix at time 200 with
        // accuracy 30 m is ignored.
        var bestAccuracy = Float.MAX_VALUE
        var bestTime = 0L
        val providers = locationManager.allProviders ?: return null

        for (provider in providers) {
            try {
                val candidate = locationManager.getLastKnownLocation(provider) ?: continue
                val accuracy = candidate.accuracy
                val time = candidate.time

                // A later fix replaces the current one only if it is both newer and more accurate.
                if (bestLocation == null || (time > bestTime && accuracy < bestAccuracy)) {
                    bestLocation = candidate
                    bestAccuracy = accuracy
                    bestTime = time
                }
            } catch (e: SecurityException) {
            }
        }
        return bestLocation
    }


    /**
     * Never returns null: the chain ends in the default location, which is also returned when
     * location permission is missing.
     */
    fun getBestLocation(context: Context): Location {
        return when {
            !isLocationPermitted(context) -> LocationHelper.getDefaultLocation()
            else -> {
                val lastFusedLocation: Location? =
                    if (isGooglePlayServicesAvailable(context)) getLastFusedLocation(context) else null
                val lastManagerLocation = lastFusedLocation ?: getLastKnownLocationFromManager(context)
                lastManagerLocation ?: LocationHelper.getDefaultLocation()
            }
        }
    }

    fun requestLocationUpdates(context: Context?, request: LocationRequest, callback: LocationCallback): Observable<Location> {
        // A null context yields an error stream rather than a thrown exception.
        return if (context == null) {
            Observable.error(Exception("Context is null"))
        } else {

            val locationObservable: Observable<Location> =
                if (isGooglePlayServicesAvailable(context))
                    // The request is used only by the Play Services source, and the callback only
                    // by the legacy source.
                    LocationUpdatesSource.create(context, request)
                else
                    LegacyLocationSource.create(context, callback)
            locationObservable
                .subscribeOn(ExecutorSchedulers.io())
                .doOnError { LocationHelper.handleError(it) }
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun isGpsEnabled(context: Context): Boolean =
        LocationHelper.isGpsEnabled(context)


    fun isLocationPermitted(context: Context): Boolean =
        LocationHelper.isLocationPermitted(context)


    fun isGooglePlayServicesAvailable(context: Context): Boolean =
        PlayServicesAvailability.checkAvailability(context) == 0


}
