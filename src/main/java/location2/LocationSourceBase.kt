package location2

import android.content.Context
import com.google.android.gms.location.LocationServices

/**
 * Every location source passes the same LocationServices.c to BaseObservable.
 */
abstract class LocationSourceBase<T : Any>(context: Context) : BaseObservable<T>(
    context,
    LocationServices.API
)
