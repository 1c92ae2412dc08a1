package mobileads

import android.content.Context
import app.connect.AdvertisementKey
import com.vk.external.miniapp.net.app.WebAdConfig
import com.vk.superapp.api.dto.ad.AdvertisementType
import io.reactivex.rxjava3.core.Single

/**
 * Stand-in for the ad SDK's slot service (an outside SDK that no registry serves): which ad slot a
 * mini app's page gets for an ad format, and the banner settings. It gives no slot
 * ([AdvertisementKey.EmptyAdvertisementKey]), so every ad request of a page ends in "no ad".
 */
class MobileAdSlots {

    val configProvider = ConfigProvider()

    /** Ads loaded and not shown yet; none. */
    val adCache: Int = 0

    /** The buyer id sent with ad requests; none. */
    val buyerId: String? = null

    fun prepare() = Unit

    fun getAdKey(type: AdvertisementType, config: WebAdConfig?, autoClick: Boolean, preload: Boolean): Single<AdvertisementKey> =
        Single.just(AdvertisementKey.EmptyAdvertisementKey)

    fun onAdShown(type: AdvertisementType, config: WebAdConfig?, autoClick: Boolean, slotId: Int) = Unit

    fun onAdClosed(key: AdvertisementKey, config: WebAdConfig?, preloaded: Boolean) = Unit

    fun hideAd() = Unit

    /** The address of the ad's landing page; none. */
    fun requestUrl(context: Context, onUrlReceived: (String?) -> Unit) = onUrlReceived(null)

    class ConfigProvider {
        fun parseDelay(userId: Long?): Long = 0L

        fun getBannerConfig(config: WebAdConfig?): BannerConfig? = null

        /** The slot a banner loads from. */
        fun getMaxCount(config: WebAdConfig?): Int = config?.id ?: 0
    }

    /** How often a shown banner is refreshed. */
    class BannerConfig(val refreshPeriodMs: Long) {
        fun update() = Unit
    }
}
