package location2

import android.content.Context
import nd.i_2

/**
 * Every location source passes the same i_2.c to BaseObservable.
 */
abstract class LocationSourceBase<T>(context: Context) : BaseObservable<T>(
    context,
    i_2.c
)
