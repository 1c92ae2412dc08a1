/*
 * Supplies an AdsProvider whose two parts do nothing: the ads bridge neither loads nor shows an
 * ad, and the token handler requests no token. Each DefaultAdsProvider creates one of each and
 * keeps them in its fields.
 */
package app.connect

import adsettings.AdSettings
import adcache.CachedAd
import android.content.Context
import com.vk.superapp.api.dto.ad.AdvertisementType
import com.vk.external.miniapp.net.app.WebAdConfig
import io.reactivex.rxjava3.core.Single

public class DefaultAdsProvider : AdsProvider {

    override val adsBridge: AdvertisementBridge = StubAdsBridge()

    override val adHandler: AccessTokenProvider = StubAdHandler()

    // Заглушка: реклама не показывается и не загружается.
    public class StubAdsBridge : AdvertisementBridge, AdvertisementBridge.AdvertisementConfigProvider {
        override fun showAd(
            type: AdvertisementType, config: WebAdConfig?, preload: Boolean, count: Int
        ) = Unit

        override fun showAdById(
            advertisementId: AdvertisementKey.AdvertisementId, config: WebAdConfig?, preload: Boolean
        ) = Unit

        override fun hideAd() = Unit
        // The delay is 0 for any index, null included.
        override fun parseDelay(index: Long?): Long = 0L
        override fun getAdParams(config: WebAdConfig?): AdSettings.Params? = null
        override fun getMaxCount(type: WebAdConfig?): Int = 0
        override fun closeAd() = Unit
        // Returns the bridge itself, since the stub also implements the config provider interface.
        override fun getConfigProvider(): AdvertisementBridge.AdvertisementConfigProvider = this
        override fun getAdCache(): Map<Int, CachedAd>? = null

        override fun loadAd(type: AdvertisementType, config: WebAdConfig?, showLoader: Boolean, preload: Boolean): Single<AdvertisementKey> {
            // Succeeds at once with the empty key, so subscribers get a value rather than an error
            // although nothing was loaded.
            return Single.just(AdvertisementKey.EmptyAdvertisementKey)
        }
    }

    // Заглушка: токен не запрашивается.
    public class StubAdHandler : AccessTokenProvider {
        /**
         * Null unless a caller assigns it; getAccessToken returns whatever is stored here.
         */
        var url: String? = null

        /**
         * The callback is not invoked.
         */
        override fun requestAccessToken(context: Context, callback: (String?) -> Unit) {
            // no-op
        }

        override fun getAccessToken(): String? {
            return url
        }
    }
}
