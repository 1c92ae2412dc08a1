/*
 * Supplies the Google advertising ID through the AdvertisingIdProvider base, offering it only when
 * Play Services reports success and reading it from AdvertisingIdClient.
 */
package com.vk.superapp.api.analytics

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import app.adid.AdvertisingIdProvider
import playservices.PlayServicesAvailability
import java.io.IOException

internal object GoogleAdIdProvider : AdvertisingIdProvider() {

    const val storageKeyUnused = "googleDeviceId"
    const val primaryKey = "googleDeviceId"
    /**
     * Both the storage key and the preference key resolve to the same string.
     */
    override val storageKeyName get() = storageKeyUnused
    override val prefKeyName get() = primaryKey
    override val providerName get() = "gaid"

    override fun isAvailable(context: Context): Boolean {
        // Any result other than SUCCESS, such as missing or outdated services, counts as
        // unavailable.
        return PlayServicesAvailability.getInstance().checkAvailability(context) == ConnectionResult.SUCCESS
    }

    @Throws(
        GooglePlayServicesNotAvailableException::class,
        GooglePlayServicesRepairableException::class,
        IOException::class
    )
    override fun getAdvertisingId(context: Context): String? {
        // This blocking call must run off the main thread, and its listed exceptions reach the
        // caller.
        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        return adInfo.id
    }
}
