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
import com.vk.superapp.core.utils.AppLogger2 as AppLogger
import org.json.JSONObject
import settings.AdSettings
import java.util.concurrent.TimeUnit

internal class BannerAdManager(
    private val callback: AdController.AdListener,
    private val viewCallback: AdController.BannerListener,
) : AdController {

    /**
     * A null value and a missing key are treated alike by needsPreload.
     */
    private val preloads = mutableMapOf<AdvertisementType, PreloadInfo?>()
    private val tracker = AdState2()
    private var webAdConfig: WebAdConfig? = null
    private var rewardEarned = false
    private val disposables = pa0.b_2()
    private var loadDisposable: pa0.c_2? = null
    private var bannerInfo: BannerAdInfo? = null
    private var adSettings = AdSettings()
    private var nativeBannerAd: dj.c_2? = null
    private var pendingAd: AdvertisementId? = null
    /**
     * The builder is created on the first render.
     */
    private val factory by lazy { BannerViewBuilder() }
    override fun getState(): AdState2 = tracker

    override fun setConfig(settings: AdSettings, config: WebAdConfig) {
        adSettings = settings
        webAdConfig = config
    }

    override fun pause() {
        disposeLoad()
        bannerInfo?.banner?.b()
    }

    override fun requestUrl(context: Context, onUrlReceived: (String?) -> Unit) =
        SuperappBridgeRegistry.a().b().b(context, onUrlReceived)

    override fun show(context: Context) {
        // bannerInfo is set only by the dimensions callback, so nothing is shown before a banner
        // has been rendered and measured.
        val banner = bannerInfo?.banner
        val bannerAdUiData = bannerInfo?.bannerAdUiData
        val bannerAdParams = bannerInfo?.banner?.h()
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
        // Entries may be null after a show, so both ads are released through safe calls before the
        // map is cleared.
        val values = preloads.entries.iterator()
        while (values.hasNext()) {
            val (_, preload) = values.next()
            preload?.ad?.d()
            preload?.loadedAd?.d()
        }
        preloads.clear()
        tracker.reset()
        disposeLoad()
    }

    /**
     * Returns true only for a fresh loaded preload. Otherwise it starts a background preload that
     * is not shown on load and returns false, so the caller must ask again.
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

    override fun load(context: Context, appId: Long, type: AdvertisementType, autoClick: Boolean) {
        tracker.type = type
        tracker.active = autoClick
        SuperappBridgeRegistry.a().a().x()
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
        SuperappBridgeRegistry.a().a().x()
        val disposable = SuperappBridgeRegistry.a().a().t(
            type,
            config,
            autoClick,
            true
        ).G(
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
                        // Any non-id key reports a state change only when canBeClosed is set;
                        // isAvailable always passes true.
                        if (canBeClosed) callback.onAdStateChanged(type, canBeClosed)
                    }
                }
            },
            /* onError = */ { throwable -> AppLogger.e(throwable) }
        )
        disposables.a(disposable)
    }

    override fun toJson(): JSONObject {
        val result = JSONObject()
        // Width and height read 0 until a banner has reported its size.
        result.put("banner_width", bannerInfo?.viewWidth ?: 0)
        result.put("banner_height", bannerInfo?.viewHeight ?: 0)
        // org.json drops a key put with a null value, so location and layout are absent until
        // bannerInfo exists.
        result.put("banner_location", bannerInfo?.bannerAdUiData?.a()?.name?.lowercase())
        result.put("layout_type", bannerInfo?.bannerAdUiData?.c()?.name?.lowercase())
        return result
    }

    override fun hide() {
        disposeLoad()
    }

    private fun showOrLoadAd(
        context: Context,
        appId: Long,
        type: AdvertisementType,
        autoClick: Boolean,
    ) {
        var preload = preloads[type]
        if (needsPreload(preload)) {
            val disposable = SuperappBridgeRegistry.a().a().t(
                type,
                webAdConfig,
                autoClick,
                false
            ).G(
                /* onSuccess = */ { advertisement ->
                    when (advertisement) {
                        is AdvertisementId -> {
                            // The returned key may carry a different type. In that case recurse
                            // with that type, because preloads is keyed by the type inside the
                            // key.
                            if (type == advertisement.adType) {
                                loadPreload(context, appId, advertisement, true, autoClick)
                            } else {
                                showOrLoadAd(context, appId, advertisement.adType, autoClick)
                            }
                        }

                        EmptyAdvertisementKey -> callback.onAdStateChanged(type, false)
                    }
                },
                /* onError = */ { throwable -> AppLogger.e(throwable) }
            )
            disposables.a(disposable)
        } else when {
            // A ready preload is shown at once; onAdDismissed then clears its entry and requests
            // the next one.
            preload?.isReady == true -> {
                SuperappBridgeRegistry.a().a().u(type, webAdConfig, autoClick, preload.slotId)
                onAdDismissed(context, appId, type, preload.loadedAd!!, autoClick)
            }

            preload?.isIdle == true -> {
                preloads[type] = null
                callback.onAdCompleted(type)
            }

            // A load is still in flight, so onLoaded shows the ad as soon as it arrives instead of
            // storing it.
            preload?.isLoading == true -> {
                preload.shouldShowOnLoad = true
            }
        }
    }

    /**
     * An entry needs a new preload when it is absent or null, or when it is neither loading nor
     * ready, for example an ad loaded more than 59 minutes ago. An entry that is still loading is
     * never replaced, so a repeat request only sets shouldShowOnLoad.
     */
    private fun needsPreload(info: PreloadInfo?) = info == null || (!info.isLoading && !info.isReady)

    private fun createAd(
        context: Context,
        appId: Long,
        advertId: AdvertisementId,
        showWhenReady: Boolean,
        autoClick: Boolean,
        canBeClosed: Boolean,
    ): wi.b_2 {
        val adType = advertId.adType
        val listener = object : AdvertisementListenerAdapter() {
            override fun e(reward: wi.d_2, rewardAd: wi.e_2) {
                super.e(reward, rewardAd)
                // These callbacks are forwarded only while pendingAd is set.
                if (pendingAd != null) {
                    callback.onAdStarted(AdvertisementType.REWARD)
                }
            }

            override fun g(interstitialAd: wi.c_2) {
                super.g(interstitialAd)
                if (pendingAd != null) {
                    callback.onAdError(AdvertisementType.INTERSTITIAL)
                }
            }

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

            // For reward ads, closing only resets rewardEarned so the next reward ad starts with
            // it false.
            override fun onClosed() {
                if (adType == AdvertisementType.REWARD) {
                    rewardEarned = false
                } else {
                    tracker.slotId = advertId.identifier
                    tracker.lastType = advertId.adType
                    callback.onAdDismissed(adType)
                }
            }

            override fun onDismissed() {
                SuperappBridgeRegistry.a().a().v(advertId, webAdConfig, !showWhenReady)

                // Only a reward ad requested with autoClick carries autoClick into the follow-up
                // load.
                val clickAfterDismiss = advertId.adType == AdvertisementType.REWARD && autoClick
                // Loading is cleared before the next key is requested, so needsPreload can judge
                // this entry.
                preloads[adType]?.apply { isLoading = false }

                val disposable = SuperappBridgeRegistry.a().a()
                    .t(adType, webAdConfig, clickAfterDismiss, !showWhenReady)
                    .let { defaultOperation ->
                        val preloadId = pendingAd?.let { id ->
                            oa0.u_2.x<AdvertisementKey>(AdvertisementId(id.identifier, id.adType))
                        } ?: defaultOperation
                        preloadId
                    }
                    .G(
                        /* onSuccess = */ { advertisement ->
                            when (advertisement) {
                                is AdvertisementId -> {
                                    val preload = preloads[advertisement.adType]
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
                                    // return@G leaves only this lambda.
                                    val preload = preloads[adType] ?: return@G
                                    // The entry is dropped only when the state change has been
                                    // reported.
                                    if (preload.shouldShowOnLoad || canBeClosed) {
                                        callback.onAdStateChanged(adType, canBeClosed)
                                        preloads[adType] = null
                                    }
                                }
                            }
                        },
                        /* onError = */ { throwable -> AppLogger.e(throwable) }
                    )
                disposables.a(disposable)
            }

            override fun onLoaded(ad: wi.b_2) {
                // If release() or a show has cleared the entry in the meantime, the loaded ad is
                // not stored.
                val preload = preloads[adType] ?: return
                if (preload.shouldShowOnLoad) {
                    onAdDismissed(context, appId, adType, ad, autoClick)
                } else {
                    // loadingTime starts the 59 minute freshness window that isReady checks.
                    preload.apply {
                        isLoading = false
                        loadedAd = ad
                        loadingTime = System.currentTimeMillis()
                    }
                    if (canBeClosed) {
                        callback.onAdVisibilityChanged(adType, canBeClosed)
                    }
                }
            }
        }
        // This when must cover every AdvertisementType, so adding an enum value fails to compile
        // until it is handled here. PRELOADER and INTERSTITIAL share one ad class.
        return when (adType) {
            AdvertisementType.PRELOADER, AdvertisementType.INTERSTITIAL -> {
                wi.c_2(advertId.identifier, context).apply { h = listener }
            }

            AdvertisementType.REWARD -> {
                wi.e_2(advertId.identifier, context).apply { h = listener }
            }
        }.also { ad ->
            ad.a().apply {
                r(adSettings.c())
                q(if (adSettings.d()) 2 else 1)
                // Zero or negative values skip the o call.
                if (adSettings.a() > 0) {
                    o(adSettings.a())
                }
                p("ad_format", adType.name.lowercase())
                p("content_id", appId.toString())
                // fb_buyeruid is added only when a value is available.
                SuperappBridgeRegistry.a().b().a()?.let { p("fb_buyeruid", it) }
            }
        }
    }

    private fun hasReadyAd(type: AdvertisementType) = preloads[type]?.isReady == true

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
        ).apply { h() }
        // The entry is written only after h() has been called on the new ad. onLoaded looks the
        // entry up by type, so it sees this entry only once this assignment has run.
        preloads[advertisementId.adType] = PreloadInfo(
            slotId = advertisementId.identifier,
            ad = ad,
            isLoading = true,
            shouldShowOnLoad = showWhenReady
        )
    }

    private val slotCount: Int get() = SuperappBridgeRegistry.a().a().r().c(webAdConfig)

    private fun showBanner(
        bannerAdUiData: BannerAdUiData,
        slotId: Int,
        context: Context,
        autoLoad: Boolean,
    ) {
        tracker.lastSlot = slotId
        val params = dj.c_2(slotId, context)
        nativeBannerAd = params
        applyAdParams(params)
        nativeBannerAd?.t(object : dj.c_2.c_3 {
            override fun e(bannerData: ej.a_2, bannerAd: dj.c_2) {
                val viewBanner = renderBannerView(context, bannerData, bannerAd, bannerAdUiData)
                viewCallback.onBannerAdRendered(viewBanner, bannerAdUiData)
            }

            override fun d(bannerAd: dj.c_2) {
                // Auto-refreshed banners report an update. A first banner instead restarts the
                // refresh timer before reporting failure.
                if (autoLoad) {
                    viewCallback.onBannerAdUpdated()
                } else {
                    startRefreshTimer(context, bannerAdUiData)
                    viewCallback.onBannerAdFailed()
                }
            }

            override fun h(bannerAd: dj.c_2) = viewCallback.onBannerAdLoaded()
            override fun b(s: String, bannerAd: dj.c_2) {
                if (autoLoad) {
                    viewCallback.onBannerAdUpdated(s)
                } else {
                    loadDisposable?.b()
                    viewCallback.onBannerAdClicked()
                }
            }
        })
        nativeBannerAd?.l()
    }

    private fun renderBannerView(
        context: Context,
        bannerData: ej.a_2,
        bannerAd: dj.c_2,
        bannerAdUiData: BannerAdUiData,
    ): View = factory.createBannerView(
        context = context,
        params = BannerViewBuilder.BannerViewParams(bannerData, bannerAd, bannerAdUiData.b()),
        onCloseClicked = { viewCallback.onBannerAdClosed() },
        onDimensionsChanged = { viewHeight, viewWidth ->
            bannerInfo = BannerAdInfo(
                banner = bannerAd,
                viewWidth = viewWidth,
                viewHeight = viewHeight,
                bannerAdUiData = bannerAdUiData
            )
        }
    )

    private fun applyAdParams(banner: dj.c_2) {
        banner.a().apply {
            p("content_id", adSettings.b())
            r(adSettings.c())
            q(if (adSettings.d()) 2 else 1)
            if (adSettings.a() > 0) {
                o(adSettings.a())
            }
        }
    }

    private fun onAdDismissed(
        context: Context,
        appId: Long,
        type: AdvertisementType,
        ad: wi.b_2,
        autoClick: Boolean,
    ) {
        ad.k()
        tracker.banners = SuperappBridgeRegistry.a().a().s()
        // The entry is cleared before loadWithConfig so needsPreload sees null and starts the next
        // preload. canBeClosed is false there, so that preload does not report visibility.
        preloads[type] = null
        loadWithConfig(context, appId, type, webAdConfig, autoClick, false)
    }

    private fun startRefreshTimer(context: Context, bannerAdUiData: BannerAdUiData) {
        // Without banner settings the method returns before disposeLoad, so any running refresh
        // timer keeps going.
        val bannerSettings = SuperappBridgeRegistry.a().a().r().b(webAdConfig) ?: return
        // The old timer is always disposed first, so at most one refresh subscription exists. A
        // non-positive period leaves none running.
        disposeLoad()
        if (bannerSettings.b() > 0) {
            loadDisposable = oa0.n_2
                .o0(bannerSettings.b(), TimeUnit.MILLISECONDS)
                .U0(ab0.a_2.a())
                .u0(na0.b_2.e())
                .R0(
                    /* onNext = */ {
                        // Each tick drops the previous banner reference and requests a new one
                        // with autoLoad true.
                        clearNativeBannerAd()
                        showBanner(bannerAdUiData, slotCount, context, true)
                    },
                    /* onError = */ { throwable -> AppLogger.e(throwable) }
                )
        }
    }

    private fun clearNativeBannerAd() {
        nativeBannerAd = null
    }

    private fun disposeLoad() {
        loadDisposable?.b()
        loadDisposable = null
    }

    data class BannerAdInfo(
        val banner: dj.c_2,
        val viewWidth: Int,
        val viewHeight: Int,
        val bannerAdUiData: BannerAdUiData,
    )

    data class PreloadInfo(
        val slotId: Int,
        val ad: wi.b_2,
        var isLoading: Boolean,
        var shouldShowOnLoad: Boolean = false,
        var loadedAd: wi.b_2? = null,
        var loadingTime: Long = 0,
    ) {
        companion object {
            // A loaded ad is considered usable for this long after loading.
            private val PRELOAD_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(59)
        }

        /**
         * Ready means loading has finished and a loaded ad is still inside the freshness window.
         * Loaded at t=0, it is still ready at exactly 59 minutes because the check is inclusive,
         * and no longer ready 1 ms later.
         */
        val isReady: Boolean get() = !isLoading && isLoadedAndFresh()

        fun isLoadedAndFresh() =
            loadedAd != null && (System.currentTimeMillis() - loadingTime) <= PRELOAD_TIMEOUT_MS

        val isIdle: Boolean get() = !isLoading && loadedAd == null
    }
}
