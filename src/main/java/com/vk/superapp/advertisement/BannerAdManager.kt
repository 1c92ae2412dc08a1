/*
 * Loads and shows full-screen ads (interstitial, preloader and rewarded) and refreshing native
 * banner ads behind the AdController interface. For full-screen ads, the bridge's loadAd yields an
 * AdvertisementKey, and an AdvertisementId leads to loadPreload. loadPreload builds an ad through
 * createAd and keeps a PreloadInfo for its type in preloads; that ad's listener later stores,
 * shows or replaces the entry. onAdDismissed shows an ad, clears its entry and requests the next
 * one, so each type keeps cycling. For banners, renderBannerView's layout callback fills
 * bannerInfo, which show and toJson read, and startRefreshTimer keeps reloading banners through
 * showBanner. Until setConfig runs, webAdConfig is null and adSettings is a default AdSettings.
 */
package com.vk.superapp.advertisement

import android.content.Context
import android.view.View
import ads.state.AdController
import ads.state.AdState2
import app.connect.AdvertisementKey
import app.connect.AdvertisementKey.AdvertisementId
import app.connect.AdvertisementKey.EmptyAdvertisementKey
import app.connect.SuperappBridgeRegistry
import banner.BannerViewBuilder
import com.vk.superapp.api.dto.ad.AdvertisementType
import com.vk.superapp.api.dto.ad.BannerAdUiData
import com.vk.external.miniapp.net.app.WebAdConfig
import com.vk.superapp.core.utils.AppLogger2
import org.json.JSONObject
import adsettings.AdSettings
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import mobileads.InterstitialAd
import mobileads.MobileAd
import mobileads.NativeBanner
import mobileads.NativeBannerAd
import mobileads.RewardedAd

internal class BannerAdManager(
    private val callback: AdController.AdListener,
    private val viewCallback: AdController.BannerListener,
) : AdController {

    /**
     * One entry per ad type. A missing key and a null value mean the same thing: needsPreload
     * treats both as needing a load, and several paths write null to drop an entry.
     */
    private val preloads = mutableMapOf<AdvertisementType, PreloadInfo?>()
    private val tracker = AdState2()
    private var webAdConfig: WebAdConfig? = null
    /**
     * Shared by every rewarded ad this manager creates. onFailed sets it, onClosed clears it, and
     * while it is set onShown does not report a skip.
     */
    private var rewardEarned = false
    private val disposables = CompositeDisposable()
    /**
     * Holds only the banner refresh interval, kept apart from disposables so that pause and hide
     * can stop refreshing without cancelling full-screen ad requests.
     */
    private var loadDisposable: Disposable? = null
    /**
     * Written only by the layout-size callback in renderBannerView, so it stays null until a
     * rendered banner has been laid out.
     */
    private var bannerInfo: BannerAdInfo? = null
    private var adSettings = AdSettings()
    private var nativeBannerAd: NativeBannerAd? = null
    /**
     * When non-null, the onNoAd callbacks report to the callback, and onDismissed subscribes to a
     * copy of this id instead of the bridge's request.
     */
    private var pendingAd: AdvertisementId? = null
    private val factory by lazy { BannerViewBuilder() }
    override fun getState(): AdState2 = tracker

    override fun setConfig(settings: AdSettings, config: WebAdConfig) {
        adSettings = settings
        webAdConfig = config
    }

    override fun pause() {
        disposeLoad()
        // Only the banner side is paused; preloaded full-screen ads and their pending requests are
        // left running.
        bannerInfo?.banner?.unregisterView()
    }

    override fun requestUrl(context: Context, onUrlReceived: (String?) -> Unit) =
        SuperappBridgeRegistry.ads().adHandler.requestAccessToken(context, onUrlReceived)

    /**
     * Does nothing until a banner has been rendered and laid out. It then builds a fresh view from
     * the stored banner and restarts the refresh timer.
     */
    override fun show(context: Context) {
        val banner = bannerInfo?.banner
        val bannerAdUiData = bannerInfo?.bannerAdUiData
        val bannerAdParams = bannerInfo?.banner?.banner
        if (banner != null && bannerAdUiData != null && bannerAdParams != null) {
            val viewBanner = renderBannerView(
                context = context,
                bannerData = bannerAdParams,
                bannerAd = banner,
                bannerAdUiData = bannerAdUiData
            )
            viewCallback.onBannerAdRendered(viewBanner, bannerAdUiData)
            startRefreshTimer(context, bannerAdUiData)
        }
    }

    override fun release() {
        // Each entry may hold two instances, the ad created for loading and the one delivered by
        // onLoaded, so both are destroyed before the map is cleared.
        val values = preloads.entries.iterator()
        while (values.hasNext()) {
            val (_, preload) = values.next()
            preload?.ad?.destroy()
            preload?.loadedAd?.destroy()
        }
        preloads.clear()
        tracker.reset()
        disposeLoad()
        disposables.clear()
    }

    /**
     * When nothing is ready, starts a background load with canBeClosed set to true, so onLoaded
     * later reports visibility, and returns false for now.
     */
    override fun isAvailable(
        context: Context,
        appId: Long,
        type: AdvertisementType,
        autoClick: Boolean,
    ): Boolean = if (hasReadyAd(type)) {
        callback.onAdVisibilityChanged(type, true)
        true
    } else {
        loadWithConfig(context, appId, type, webAdConfig, autoClick, true)
        false
    }

    /**
     * Records the requested type and autoClick in the tracker and closes any ad the bridge is
     * showing before looking for one to show.
     */
    override fun load(context: Context, appId: Long, type: AdvertisementType, autoClick: Boolean) {
        tracker.type = type
        tracker.active = autoClick
        SuperappBridgeRegistry.ads().adsBridge.closeAd()
        showOrLoadAd(context, appId, type, autoClick)
    }

    override fun loadWithConfig(
        context: Context,
        appId: Long,
        type: AdvertisementType,
        config: WebAdConfig?,
        autoClick: Boolean,
        canBeClosed: Boolean,
    ) {
        SuperappBridgeRegistry.ads().adsBridge.closeAd()
        // The returned id may be for a different type than requested. It is preloaded without
        // showing, and only if that type has nothing loading or ready.
        val disposable = SuperappBridgeRegistry.ads().adsBridge.loadAd(
            type,
            config,
            autoClick,
            true
        ).subscribe(
            /* onSuccess = */ { advertisement ->
                when (advertisement) {
                    is AdvertisementId -> {
                        val preload = preloads[advertisement.adType]
                        if (needsPreload(preload)) {
                            loadPreload(
                                context = context,
                                appId = appId,
                                advertisementId = advertisement,
                                showWhenReady = false,
                                autoClick = autoClick,
                                canBeClosed = canBeClosed
                            )
                        }
                    }

                    else -> {
                        // Inside this guard canBeClosed is true, so the callback always receives
                        // true.
                        if (canBeClosed) callback.onAdStateChanged(type, canBeClosed)
                    }
                }
            },
            /* onError = */ { throwable -> AppLogger2.e(throwable) }
        )
        disposables.add(disposable)
    }

    /**
     * With no banner laid out this yields banner_width 0 and banner_height 0. Location and
     * layout_type are null then, and org.json's put with a null value leaves those keys out.
     */
    override fun toJson(): JSONObject {
        val result = JSONObject()
        result.put("banner_width", bannerInfo?.viewWidth ?: 0)
        result.put("banner_height", bannerInfo?.viewHeight ?: 0)
        result.put("banner_location", bannerInfo?.bannerAdUiData?.location?.name?.lowercase())
        result.put("layout_type", bannerInfo?.bannerAdUiData?.layoutType?.name?.lowercase())
        return result
    }

    override fun hide() {
        disposeLoad()
    }

    /**
     * Covers three cases: no usable entry, so request a key; a ready ad, so show it; an ad still
     * loading, so mark it to show on load. An entry whose ad loaded more than 59 minutes ago is
     * not ready, so it goes down the request path and is loaded again.
     */
    private fun showOrLoadAd(
        context: Context,
        appId: Long,
        type: AdvertisementType,
        autoClick: Boolean,
    ) {
        var preload = preloads[type]
        if (needsPreload(preload)) {
            val disposable = SuperappBridgeRegistry.ads().adsBridge.loadAd(
                type,
                webAdConfig,
                autoClick,
                false
            ).subscribe(
                /* onSuccess = */ { advertisement ->
                    when (advertisement) {
                        is AdvertisementId -> {
                            if (type == advertisement.adType) {
                                loadPreload(context, appId, advertisement, true, autoClick)
                            } else {
                                // The bridge answered with another type's id, so the whole
                                // decision is rerun for that type, for example a REWARD request
                                // that comes back with an INTERSTITIAL id.
                                showOrLoadAd(context, appId, advertisement.adType, autoClick)
                            }
                        }

                        EmptyAdvertisementKey -> callback.onAdStateChanged(type, false)
                    }
                },
                /* onError = */ { throwable -> AppLogger2.e(throwable) }
            )
            disposables.add(disposable)
        } else when {
            preload?.isReady == true -> {
                SuperappBridgeRegistry.ads().adsBridge.showAd(type, webAdConfig, autoClick, preload.slotId)
                // loadedAd is non-null here because isReady requires it.
                onAdDismissed(context, appId, type, preload.loadedAd!!, autoClick)
            }

            preload?.isIdle == true -> {
                preloads[type] = null
                callback.onAdCompleted(type)
            }

            preload?.isLoading == true -> {
                // onLoaded checks this flag and shows the ad as soon as it arrives instead of
                // storing it.
                preload.shouldShowOnLoad = true
            }
        }
    }

    /**
     * True for no entry, or for an entry that is neither loading nor ready, such as one whose
     * loaded ad has gone past the timeout.
     */
    private fun needsPreload(info: PreloadInfo?) = info == null || (!info.isLoading && !info.isReady)

    private fun createAd(
        context: Context,
        appId: Long,
        advertId: AdvertisementId,
        showWhenReady: Boolean,
        autoClick: Boolean,
        canBeClosed: Boolean,
    ): MobileAd {
        val adType = advertId.adType
        // The listener captures advertId, showWhenReady, autoClick and canBeClosed. It reads
        // preloads by type at callback time, so it acts on whatever entry exists for that type by
        // then.
        val listener = object : AdvertisementListenerAdapter() {
            override fun onNoAd(reward: mobileads.AdError, rewardAd: RewardedAd) {
                super.onNoAd(reward, rewardAd)
                if (pendingAd != null) {
                    callback.onAdStarted(AdvertisementType.REWARD)
                }
            }

            override fun onNoAd(interstitialAd: InterstitialAd) {
                super.onNoAd(interstitialAd)
                if (pendingAd != null) {
                    callback.onAdError(AdvertisementType.INTERSTITIAL)
                }
            }

            // For rewarded ads, records the slot and type in the tracker, reports dismissal and
            // sets rewardEarned, so a later onShown reports no skip.
            override fun onFailed() {
                if (adType == AdvertisementType.REWARD) {
                    tracker.slotId = advertId.identifier
                    tracker.lastType = adType
                    callback.onAdDismissed(adType)
                    rewardEarned = true
                }
            }

            override fun onShown() {
                if (adType == AdvertisementType.REWARD && !rewardEarned) {
                    tracker.slotId = advertId.identifier
                    tracker.lastType = adType
                    callback.onAdSkipped(adType)
                }
            }

            // Rewarded ads only reset rewardEarned for the next ad; other types record the tracker
            // state and report dismissal here.
            override fun onClosed() {
                if (adType == AdvertisementType.REWARD) {
                    rewardEarned = false
                } else {
                    tracker.slotId = advertId.identifier
                    tracker.lastType = advertId.adType
                    callback.onAdDismissed(adType)
                }
            }

            // Asks the bridge to show this id, marks the entry as no longer loading and requests
            // the next key. clickAfterDismiss is true only for a rewarded ad with autoClick.
            override fun onDismissed() {
                SuperappBridgeRegistry.ads().adsBridge.showAdById(advertId, webAdConfig, !showWhenReady)

                val clickAfterDismiss = advertId.adType == AdvertisementType.REWARD && autoClick
                preloads[adType]?.apply { isLoading = false }

                val disposable = SuperappBridgeRegistry.ads().adsBridge
                    .loadAd(adType, webAdConfig, clickAfterDismiss, !showWhenReady)
                    .let { defaultOperation ->
                        val preloadId = pendingAd?.let { id ->
                            Single.just<AdvertisementKey>(AdvertisementId(id.identifier, id.adType))
                        } ?: defaultOperation
                        // When pendingAd is set, the subscription below uses a fresh
                        // AdvertisementId copied from it, and the bridge's Single is not
                        // subscribed.
                        preloadId
                    }
                    .subscribe(
                        /* onSuccess = */ { advertisement ->
                            when (advertisement) {
                                is AdvertisementId -> {
                                    val preload = preloads[advertisement.adType]
                                    // A missing or stale entry is loaded again, while a ready
                                    // entry is shown at once only if a show was requested.
                                    if (needsPreload(preload)) {
                                        loadPreload(
                                            context, appId, advertisement,
                                            showWhenReady, autoClick, canBeClosed
                                        )
                                    } else if (preload != null && preload.isReady && (preload.shouldShowOnLoad || showWhenReady)) {
                                        onAdDismissed(
                                            context, appId, advertisement.adType,
                                            preload.loadedAd!!, clickAfterDismiss
                                        )
                                    }
                                }

                                EmptyAdvertisementKey -> {
                                    // With no entry for this type there is nothing to report;
                                    // return@subscribe leaves only this lambda.
                                    val preload = preloads[adType] ?: return@subscribe
                                    // The entry is dropped only when it is reported; otherwise it
                                    // stays so a later request can still find it.
                                    if (preload.shouldShowOnLoad || canBeClosed) {
                                        callback.onAdStateChanged(adType, canBeClosed)
                                        preloads[adType] = null
                                    }
                                }
                            }
                        },
                        /* onError = */ { throwable -> AppLogger2.e(throwable) }
                    )
                disposables.add(disposable)
            }

            override fun onLoaded(ad: MobileAd) {
                // No entry means the type was cleared or released while loading, so the loaded ad
                // is ignored.
                val preload = preloads[adType] ?: return
                if (preload.shouldShowOnLoad) {
                    // A show was requested while loading, so the ad goes straight to
                    // onAdDismissed, which shows it and starts the next preload.
                    onAdDismissed(context, appId, adType, ad, autoClick)
                } else {
                    preload.apply {
                        isLoading = false
                        loadedAd = ad
                        // loadingTime starts the 59-minute freshness window that isReady checks.
                        loadingTime = System.currentTimeMillis()
                    }
                    if (canBeClosed) {
                        callback.onAdVisibilityChanged(adType, canBeClosed)
                    }
                }
            }
        }
        // PRELOADER and INTERSTITIAL both become an InterstitialAd; each branch attaches the same
        // listener.
        return when (adType) {
            AdvertisementType.PRELOADER, AdvertisementType.INTERSTITIAL -> {
                InterstitialAd(advertId.identifier, context).apply { this.listener = listener }
            }

            AdvertisementType.REWARD -> {
                RewardedAd(advertId.identifier, context).apply { this.listener = listener }
            }
        }.also { ad ->
            ad.customParams.apply {
                lang = adSettings.lang
                // Gender is sent as 2 when adSettings.isFemale is set and as 1 otherwise.
                gender = if (adSettings.isFemale) 2 else 1
                // Zero or negative values leave the age unset.
                if (adSettings.age > 0) {
                    age = adSettings.age
                }
                // For example, an INTERSTITIAL ad for appId 123 gets ad_format "interstitial" and
                // content_id "123". fb_buyeruid is added only when the handler returns a token.
                put("ad_format", adType.name.lowercase())
                put("content_id", appId.toString())
                SuperappBridgeRegistry.ads().adHandler.getAccessToken()?.let { put("fb_buyeruid", it) }
            }
        }
    }

    private fun hasReadyAd(type: AdvertisementType) = preloads[type]?.isReady == true

    /**
     * canBeClosed defaults to false, so a preload started from showOrLoadAd reports no visibility
     * change when it loads.
     */
    private fun loadPreload(
        context: Context,
        appId: Long,
        advertisementId: AdvertisementId,
        showWhenReady: Boolean,
        autoClick: Boolean,
        canBeClosed: Boolean = false,
    ) {
        val ad = createAd(
            context = context,
            appId = appId,
            advertId = advertisementId,
            showWhenReady = showWhenReady,
            autoClick = autoClick,
            canBeClosed = canBeClosed
        ).apply { load() }
        // The entry is written only after load() has been called on the new ad. onLoaded looks the
        // entry up by type, so it sees this entry only once this assignment has run.
        preloads[advertisementId.adType] = PreloadInfo(
            slotId = advertisementId.identifier,
            ad = ad,
            isLoading = true,
            shouldShowOnLoad = showWhenReady
        )
    }

    /**
     * Read again from the config provider on every use; the refresh timer passes it to showBanner
     * as the slot id.
     */
    private val slotCount: Int get() = SuperappBridgeRegistry.ads().adsBridge.getConfigProvider().getMaxCount(webAdConfig)

    private fun showBanner(
        bannerAdUiData: BannerAdUiData,
        slotId: Int,
        context: Context,
        autoLoad: Boolean,
    ) {
        // Each call replaces the nativeBannerAd reference with a new instance; the previous
        // instance is not unregistered here.
        tracker.lastSlot = slotId
        val params = NativeBannerAd(slotId, context)
        nativeBannerAd = params
        applyAdParams(params)
        nativeBannerAd?.setListener(object : NativeBannerAd.Listener {
            override fun onLoad(bannerData: NativeBanner, bannerAd: NativeBannerAd) {
                val viewBanner = renderBannerView(context, bannerData, bannerAd, bannerAdUiData)
                viewCallback.onBannerAdRendered(viewBanner, bannerAdUiData)
            }

            override fun onShowFailed(bannerAd: NativeBannerAd) {
                // Failures during an automatic refresh only report an update, while other failures
                // restart the refresh timer before reporting.
                if (autoLoad) {
                    viewCallback.onBannerAdUpdated()
                } else {
                    startRefreshTimer(context, bannerAdUiData)
                    viewCallback.onBannerAdFailed()
                }
            }

            override fun onShow(bannerAd: NativeBannerAd) = viewCallback.onBannerAdLoaded()
            override fun onNoAd(s: String, bannerAd: NativeBannerAd) {
                if (autoLoad) {
                    viewCallback.onBannerAdUpdated(s)
                } else {
                    // Outside auto refresh, a missing ad stops the refresh timer before the
                    // listener is notified.
                    loadDisposable?.dispose()
                    viewCallback.onBannerAdClicked()
                }
            }
        })
        nativeBannerAd?.load()
    }

    /**
     * Every layout size change replaces bannerInfo with this banner and its latest size. The
     * callback passes height first, then width.
     */
    private fun renderBannerView(
        context: Context,
        bannerData: NativeBanner,
        bannerAd: NativeBannerAd,
        bannerAdUiData: BannerAdUiData,
    ): View = factory.createBannerView(
        context = context,
        params = BannerViewBuilder.BannerViewParams(bannerData, bannerAd, bannerAdUiData.canClose),
        onCloseClicked = { viewCallback.onBannerAdClosed() },
        onLayoutSizeChanged = { viewHeight, viewWidth ->
            bannerInfo = BannerAdInfo(
                banner = bannerAd,
                viewWidth = viewWidth,
                viewHeight = viewHeight,
                bannerAdUiData = bannerAdUiData
            )
        }
    )

    private fun applyAdParams(banner: NativeBannerAd) {
        banner.customParams.apply {
            // Banner content_id comes from adSettings.contentId, whereas full-screen ads use the
            // appId passed in.
            put("content_id", adSettings.contentId)
            lang = adSettings.lang
            gender = if (adSettings.isFemale) 2 else 1
            if (adSettings.age > 0) {
                age = adSettings.age
            }
        }
    }

    private fun onAdDismissed(
        context: Context,
        appId: Long,
        type: AdvertisementType,
        ad: MobileAd,
        autoClick: Boolean,
    ) {
        // Shows the given ad and stores the bridge's ad cache in the tracker.
        ad.show()
        tracker.banners = SuperappBridgeRegistry.ads().adsBridge.getAdCache()
        // The entry must be cleared before loadWithConfig, because its success handler preloads
        // only when needsPreload sees no usable entry.
        preloads[type] = null
        loadWithConfig(context, appId, type, webAdConfig, autoClick, false)
    }

    private fun startRefreshTimer(context: Context, bannerAdUiData: BannerAdUiData) {
        // Without ad params the method returns before the existing timer is touched. Otherwise the
        // old timer is always disposed first, so at most one runs.
        val bannerSettings = SuperappBridgeRegistry.ads().adsBridge.getConfigProvider().getAdParams(webAdConfig) ?: return
        disposeLoad()
        // A period of zero or less turns refresh off. With 30000, the first tick fires after 30
        // seconds, not at once, and then every 30 seconds on the main thread.
        if (bannerSettings.refreshPeriodMs > 0) {
            loadDisposable = Observable
                .interval(bannerSettings.refreshPeriodMs, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    /* onNext = */ {
                        // Only the field is cleared here; showBanner then creates and loads a new
                        // instance.
                        clearNativeBannerAd()
                        showBanner(bannerAdUiData, slotCount, context, true)
                    },
                    /* onError = */ { throwable -> AppLogger2.e(throwable) }
                )
        }
    }

    private fun clearNativeBannerAd() {
        nativeBannerAd = null
    }

    private fun disposeLoad() {
        loadDisposable?.dispose()
        // Nulling the field makes repeated calls from pause, hide, release and the timer do
        // nothing.
        loadDisposable = null
    }

    data class BannerAdInfo(
        val banner: NativeBannerAd,
        val viewWidth: Int,
        val viewHeight: Int,
        val bannerAdUiData: BannerAdUiData,
    )

    /**
     * ad is the instance created for loading, which release destroys, and loadedAd is the one
     * delivered by onLoaded. loadingTime is in milliseconds.
     */
    data class PreloadInfo(
        val slotId: Int,
        val ad: MobileAd,
        var isLoading: Boolean,
        var shouldShowOnLoad: Boolean = false,
        var loadedAd: MobileAd? = null,
        var loadingTime: Long = 0,
    ) {
        companion object {
            // A loaded ad is considered usable for this long after loading.
            private val PRELOAD_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(59)
        }

        /**
         * For an ad loaded at time t, it is still ready at exactly t plus 59 minutes, because the
         * check uses less-or-equal, but not one millisecond later.
         */
        val isReady: Boolean get() = !isLoading && isLoadedAndFresh()

        fun isLoadedAndFresh() =
            loadedAd != null && (System.currentTimeMillis() - loadingTime) <= PRELOAD_TIMEOUT_MS

        /**
         * True when the entry is not loading and holds no loaded ad.
         */
        val isIdle: Boolean get() = !isLoading && loadedAd == null
    }
}
