package playservices

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Whether Google Play services can be used on this device: checkAvailability returns
 * ConnectionResult.SUCCESS (0) when they can, another ConnectionResult code when not.
 */
object PlayServicesAvailability {

    @JvmStatic
    fun getInstance(): PlayServicesAvailability = this

    @JvmStatic
    fun instance(): PlayServicesAvailability = this

    @JvmStatic
    fun checkAvailability(context: Context): Int =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
}
