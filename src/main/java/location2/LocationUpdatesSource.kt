/*
 * Turns fused location provider updates into an RxJava Observable of Location. create wraps a new
 * instance with Observable.create and may cap the stream by the request's maxUpdates. onSubscribe
 * obtains the client and checks location permission, then either fails the emitter or registers a
 * callback that forwards each non-null lastLocation. onDispose unregisters that callback. client
 * and callback are written in onSubscribe and read in onDispose, so disposal before onSubscribe
 * has run does nothing.
 */
package location2

import android.content.pm.PackageManager
import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import androidx.core.content.ContextCompat

/**
 * Observable that reports updates in device location according your LocationRequest params.
 *
 *
 * You must check available location permission before attempt to subscribe on this source.
 */
class LocationUpdatesSource private constructor(
    private val context: Context,
    private val request: LocationRequest
) : LocationSourceBase<Location>(context) {
    companion object LocationUpdatesSourceFactory {

        fun create(context: Context, request: LocationRequest): Observable<Location> {
            val results =
                Observable.create(LocationUpdatesSource(context, request))
            val numUpdates = request.maxUpdates
            // A maxUpdates between 1 and Int.MAX_VALUE - 1 becomes take(n). With 3, the stream
            // completes after the third location and the upstream is disposed. A value of 0 or
            // Int.MAX_VALUE leaves the stream unbounded.
            return if (numUpdates > 0 && numUpdates < Int.MAX_VALUE)
                results.take(numUpdates.toLong())
            else
                results
        }
    }

    /**
     * Holds an Exception created in subscribe and used only as the cause of the permission error,
     * so its stack trace points at where subscribing happened.
     */
    private var lastError: Throwable? = null
    private var client: FusedLocationProviderClient? = null
    private var callback: LocationCallback? = null

    override fun subscribe(emitter: ObservableEmitter<Location>) {
        super.subscribe(emitter)
        // Remember where the subscription happened, for the permission error report
        lastError = Exception()
    }

    override fun onDispose() {
        callback?.let { client?.removeLocationUpdates(it) }
    }

    override fun onSubscribe(emitter: ObservableEmitter<in Location>) {
        callback = LocationCallbackForwarder(emitter)
        client = LocationServices.getFusedLocationProviderClient(context)
        val alfLocationPermission =
            ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION")
        val aclLocationPermission =
            ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
        // Either permission alone is enough, so the error fires only when both fine and coarse are
        // denied. Its message carries both check results.
        if (alfLocationPermission != PackageManager.PERMISSION_GRANTED && aclLocationPermission != PackageManager.PERMISSION_GRANTED)
            emitter.onError(
                IllegalStateException(
                    "Trying to access location" +
                            " without permissions fine: $alfLocationPermission coarse: $aclLocationPermission", lastError
                )
            )
        else
            client!!.requestLocationUpdates(request, callback!!, null)
    }

    private class LocationCallbackForwarder internal constructor(private val observer: ObservableEmitter<in Location>) :
        LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // Results that arrive after disposal are dropped, and a result without a lastLocation
            // emits nothing.
            if (observer.isDisposed)
                return
            val location = result.lastLocation
            if (location != null)
                observer.onNext(location)
        }
    }
}
