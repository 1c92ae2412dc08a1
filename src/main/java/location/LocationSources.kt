package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import io.reactivex.rxjava3.core.Observable

/**
 * Location updates from the platform LocationManager as an Observable.
 */
object LocationSources {

    /**
     * Emits the fixes of the requested provider and completes after request.numUpdates of them.
     * Updates are removed when the subscriber disposes. A missing permission or provider ends the
     * stream with an error.
     */
    @SuppressLint("MissingPermission")
    fun observeLocation(context: Context, request: LocationRequest): Observable<Location> =
        Observable.create { emitter ->
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var received = 0L
            val listener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    emitter.onNext(location)
                    received++
                    if (request.numUpdates in 1..received) {
                        emitter.onComplete()
                    }
                }

                override fun onProviderDisabled(provider: String) = Unit

                override fun onProviderEnabled(provider: String) = Unit
            }
            emitter.setCancellable { manager.removeUpdates(listener) }
            manager.requestLocationUpdates(request.provider, 0L, 0f, listener, Looper.getMainLooper())
        }
}
