/*
 * Supplies an advertisement bridge and an access-token provider to the ads connection layer; the
 * bridge is built lazily, and the provider's token request always answers null.
 */
package superapp.ads

import android.content.Context
import app.connect.AccessTokenProvider
import app.connect.AdsProvider
import app.connect.AdvertisementBridge
import com.vk.superapp.advertisement.AdvertisementManager

class AdProviderImpl : AdsProvider {

    /**
     * Created on the first getAdsBridge call and then reused.
     */
    private val adsBridge: AdvertisementBridge by lazy { AdvertisementManager() }

    private val adHandler: AccessTokenProvider = AdStoreImpl()

    override fun getAdsBridge(): AdvertisementBridge =
        adsBridge

    override fun getAdHandler(): AccessTokenProvider =
        adHandler

    class AdStoreImpl: AccessTokenProvider {
        private var token: String? = null

        override fun getAccessToken(): String? = token

        // No token is ever obtained here; the callback always receives null.
        override fun requestAccessToken(context: Context, callback: (String?) -> Unit) {
            callback(null)
        }
    }
}
