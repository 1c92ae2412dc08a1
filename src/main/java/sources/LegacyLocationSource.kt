package sources

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import geo.LocationCallback
import io.reactivex.rxjava3.core.Observable

/**
 * One GPS fix from the platform location manager, for devices without Google Play services. A
 * missing permission ends the stream with the SecurityException.
 */
object LegacyLocationSource {

    @SuppressLint("MissingPermission")
    fun create(context: Context, callback: LocationCallback): Observable<Location> =
        Observable.create { emitter ->
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            callback.onLocation = { location ->
                emitter.onNext(location)
                emitter.onComplete()
            }
            emitter.setCancellable {
                callback.onLocation = null
                manager.removeUpdates(callback)
            }
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, callback, Looper.getMainLooper())
        }
}
