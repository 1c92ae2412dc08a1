package ads.state

import android.content.Context
import android.view.View
import com.vk.external.miniapp.net.app.WebAdConfig
import com.vk.superapp.api.dto.ad.AdvertisementType
import com.vk.superapp.api.dto.ad.BannerAdUiData
import org.json.JSONObject
import adsettings.AdSettings

/**
 * Loads and shows a page's full-screen ads and its banner, telling [AdListener] and
 * [BannerListener] how they went.
 */
interface AdController {

    fun getState(): AdState2

    val adState: AdState2
        get() = getState()

    fun setConfig(settings: AdSettings, config: WebAdConfig)

    fun pause()

    fun requestUrl(context: Context, onUrlReceived: (String?) -> Unit)

    fun show(context: Context)

    fun release()

    /** Whether an ad of [type] is ready; if not, one is loaded for later. */
    fun isAvailable(context: Context, appId: Long, type: AdvertisementType, autoClick: Boolean): Boolean

    fun load(context: Context, appId: Long, type: AdvertisementType, autoClick: Boolean)

    fun loadWithConfig(
        context: Context,
        appId: Long,
        type: AdvertisementType,
        config: WebAdConfig?,
        autoClick: Boolean,
        canBeClosed: Boolean,
    )

    /** Runs [onReady] once what the first preloads need is known. */
    fun fetchInitialAdsPreloadInfo(context: Context, onReady: () -> Unit) = onReady()

    fun toJson(): JSONObject

    fun bannerData(): JSONObject? = toJson()

    fun hide()

    interface AdListener {
        fun onAdStateChanged(type: AdvertisementType?, initFailed: Boolean)

        fun onAdVisibilityChanged(type: AdvertisementType?, isVisible: Boolean)

        fun onAdCompleted(type: AdvertisementType?)

        fun onAdSkipped(type: AdvertisementType?)

        fun onAdDismissed(type: AdvertisementType?)

        fun onAdStarted(type: AdvertisementType?) = Unit

        fun onAdError(type: AdvertisementType?) = Unit
    }

    interface BannerListener {
        fun onBannerAdLoaded()

        fun onBannerAdUpdated(bannerState: String? = null)

        fun onBannerAdRendered(view: View?, uiData: BannerAdUiData?)

        fun onBannerAdClicked()

        fun onBannerAdClosed()

        fun onBannerAdFailed()
    }
}
