/*
 * Supplies the advertising identifier from Google Play services: isAvailable allows use only when
 * PlayServicesChecker reports a status of 0, and fetchId then reads the ID through
 * AdvertisingIdClient, passing its Play services and IO exceptions on to the caller.
 */
package app.adid

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import playservices.PlayServicesChecker

object GmsAdvertisingIdProvider : AdIdProvider() {

    override val providerName: String get() = "gaid"

    /**
     * Both keys resolve through getters when called, and primaryIdKey and secondaryIdKey hold the
     * same string, so both keys name the same entry.
     */
    override val primaryKey: String get() = primaryIdKey
    override val secondaryKey: String get() = secondaryIdKey

    private val primaryIdKey = "googleDeviceId"
    private val secondaryIdKey = "googleDeviceId"

    override fun isAvailable(context: Context): Boolean {
        return PlayServicesChecker.getInstance().availabilityStatus(context) == 0
    }

    @Throws(
        GooglePlayServicesNotAvailableException::class,
        GooglePlayServicesRepairableException::class,
        IOException::class
    )
    override fun fetchId(context: Context): String {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        return info.id
    }
}
