package location2

import android.content.Context
import com.google.android.gms.location.LocationServices as i_2

/**
 * Every location source passes the same i_2.c to BaseObservable.
 */
abstract class LocationSourceBase<T : Any>(context: Context) : BaseObservable<T>(
    context,
    i_2.API
)
