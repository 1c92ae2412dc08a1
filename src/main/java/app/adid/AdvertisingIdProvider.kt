package app.adid

import android.content.Context

/**
 * A source of the device's advertising id: its name, the keys its id is kept under, whether it can
 * answer on this device, and the id itself.
 */
abstract class AdvertisingIdProvider {
    abstract val providerName: String
    abstract val prefKeyName: String
    abstract val storageKeyName: String

    abstract fun isAvailable(context: Context): Boolean

    abstract fun getAdvertisingId(context: Context): String?
}
