/*
 * Covers the ad lifecycle. Ads are loaded or shown by type, and shown ones are ended with hideAd
 * or closeAd. The config provider derives a maximum count, ad params and delays from a possibly
 * null WebAdConfig.
 */
package app.connect

import adcache.CachedAd
import adsettings.AdSettings
import com.vk.superapp.api.dto.ad.AdvertisementType
import com.vk.external.miniapp.net.app.WebAdConfig
import io.reactivex.rxjava3.core.Single

/**
 * Loading yields a key rather than the ad; showing by id needs a key of the AdvertisementId kind.
 */
interface AdvertisementBridge {
    fun loadAd(type: AdvertisementType, config: WebAdConfig?, cache: Boolean, caching: Boolean): Single<AdvertisementKey>
    fun showAd(type: AdvertisementType, config: WebAdConfig?, cache: Boolean, count: Int)
    fun showAdById(id: AdvertisementKey.AdvertisementId, config: WebAdConfig?, cache: Boolean)

    fun hideAd()
    fun closeAd()

    /**
     * Nullable, so callers must handle having no cache map at all.
     */
    fun getAdCache(): Map<Int, CachedAd>?
    fun getConfigProvider(): AdvertisementConfigProvider

    interface AdvertisementConfigProvider {
        fun getMaxCount(config: WebAdConfig?): Int
        /**
         * Nullable: a config may produce no params.
         */
        fun getAdParams(config: WebAdConfig?): AdSettings.Params?
        fun parseDelay(delay: Long?) : Long
    }
}
