/*
 * Supplies the device advertising ID through the Huawei HMS identifier client and reports it under
 * the provider name "oaid". The preference key and the storage key are the same string.
 */
package advertising

import android.content.Context
import app.adid.AdvertisingIdProvider
import com.huawei.hms.ads.identifier.AdvertisingIdClient

object HuaweiAdvertisingIdProvider : AdvertisingIdProvider() {
    private val prefKey = "huaweiDeviceId"
    private val storageKey = "huaweiDeviceId"

    override val providerName: String
        get() = "oaid"
    override val prefKeyName: String
        get() = prefKey
    override val storageKeyName: String
        get() = storageKey

    override fun isAvailable(context: Context): Boolean = AdvertisingIdClient.isAdvertisingIdAvailable(context)

    /**
     * Returns the id held by the client's info object; exceptions from that call are not caught
     * and propagate to the caller.
     */
    override fun getAdvertisingId(context: Context): String? = AdvertisingIdClient.getAdvertisingIdInfo(context).id
}
