/*
 * Runs instream ads on a player taken from VideoPlayerPool and reports their lifecycle to the
 * screen through onEvent. start() moves adState from NOT_INITIALIZED to INITIALIZING and creates
 * and loads a banner manager; the SDK listener then pushes READY or NO_AD, and only READY lets
 * canRequest pass. Each request method marks its section as used, sets adRunning, and attaches the
 * listener and the TvAdPlayerProxy before starting the section. On the SDK's onComplete, resetAd
 * detaches both, clears the section, banner and running flag, and emits SectionEvent. release()
 * returns the player to the pool.
 */
package com.vk.tv.ui.fullscreen.ads

import app.ads.AdBannerData
import adbase.AdBannerBase
import adsdk.AdSdkSettings
import adsource.AdSource
import android.content.Context
import banner.AdBanner
import com.vk.core.apps.BuildInfo
import com.vk.dto.common.AdSection
import com.vk.dto.common.InstreamAd
import com.vk.dratavan.ad.AdAnalyticsData
import com.vk.dratavan.ad.AdManager
import com.vk.dratavan.ad.AdState
import com.vk.log.L
import com.vk.tv.utils.VideoPlayerPool
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Locale
import io.reactivex.rxjava3.core.Observable
import one.video.ad.model.Advertisement
import one.video.player.OneVideoPlayer
import one.video.ux.view.renders.surface.VideoSurfaceView

internal class AdController(
    private val context: Context,
    private val instreamAd: InstreamAd,
    private val playerHolder: VideoPlayerPool,
    private val adsHelper: AdAnalyticsData,
    private val adSource: AdSource,
    private val onEvent: (AdEvent) -> Unit,
    private val surfaceProvider: () -> VideoSurfaceView?
) {

    /**
     * Shared SDK callbacks keep currentBanner and adRunning in step with playback and forward
     * loads and progress to onEvent. The subclass adds onComplete.
     */
    abstract inner class BannerListener : AdBanner.Listener {
        override fun onBannerPause(banner: AdBanner, data: AdBanner.Data) {
            L.info("ANDROID_TV TvAdDelegate onBannerPause section:" + currentSection)
            // Pausing clears adRunning, so canRequest no longer blocks on it while the banner is
            // paused.
            adRunning = false
        }

        override fun onBannerResume(banner: AdBanner, data: AdBanner.Data) {
            L.info("ANDROID_TV TvAdDelegate onBannerResume section:" + currentSection)
            // currentBanner is null before any start and after resetAd. Rebuilding it here lets
            // the screen receive BannerLoaded again on resume. When a banner is already stored,
            // resume only sets adRunning.
            if (currentBanner == null) {
                AdBannerData(
                    id = data.id,
                    duration = data.duration,
                    redirectButtonText = data.redirectButtonText,
                    allowClose = data.allowClose,
                    allowCloseDelay = data.allowCloseDelay.toInt(),
                    width = data.width,
                    height = data.height,
                    hasShoppable = data.hasShoppable,
                    isClosable = false,
                    pollingUrls = emptyList()
                ).let { bannerData ->
                    currentBanner = bannerData
                    onEvent.invoke(AdEvent.BannerLoaded(bannerData))
                }
            }
            adRunning = true
        }

        override fun onBannerStart(banner: AdBanner, data: AdBanner.Data) {
            L.info("ANDROID_TV TvAdDelegate onBannerStart section:" + currentSection)
            sendEvent("AdmanAdStarted")
            // Unlike resume, start always replaces currentBanner and emits BannerLoaded, even when
            // a banner is already stored.
            AdBannerData(
                id = data.id,
                duration = data.duration,
                redirectButtonText = data.redirectButtonText,
                allowClose = data.allowClose,
                allowCloseDelay = data.allowCloseDelay.toInt(),
                width = data.width,
                height = data.height,
                hasShoppable = data.hasShoppable,
                isClosable = false,
                pollingUrls = emptyList()
            ).let { bannerData ->
                currentBanner = bannerData
                onEvent.invoke(AdEvent.BannerLoaded(bannerData))
            }
            adRunning = true
        }

        override fun onBannerLoaded(banner: AdBanner) {
            L.info("ANDROID_TV TvAdDelegate onLoad AdState.READY")
            // READY is the state that lets the request methods start sections. The BehaviorSubject
            // replays this value to late subscribers of adStateStream.
            adState.onNext(AdState.READY)
            sendEvent("AdmanReady")
        }

        override fun onNoAd(reason: String, banner: AdBanner) {
            L.info("ANDROID_TV TvAdDelegate onNoAd AdState.NO_AD")
            // NO_AD keeps canRequest false for every section, because canRequest requires READY.
            adState.onNext(AdState.NO_AD)
        }

        override fun onBannerShouldClose() {
            L.info("ANDROID_TV TvAdDelegate onBannerShouldClose section:" + currentSection)
        }

        override fun onBannerProgress(progress: Float, duration: Float, banner: AdBanner) {
            // Progress is ignored while currentBanner is null, for example after resetAd. Example:
            // duration 15 and progress 3.4 give a remainingTime of 11.6, which is tracked as 11 of
            // 15, and an allowCloseDelay of 5 gives a skipOffset of 1.
            currentBanner?.let { bannerData ->
                val remainingTime = duration - progress
                val skipButtonTime = getRemainingTime(bannerData, progress)
                adManager.trackProgress(remainingTime.toInt(), duration.toInt(), currentSection, bannerData.id)
                onEvent.invoke(
                    AdEvent.BannerProgress(
                        banner = bannerData,
                        remainingTime = remainingTime,
                        duration = duration,
                        isSkippable = bannerData.allowClose,
                        skipOffset = skipButtonTime
                    )
                )
            }
        }

        override fun onError(reason: String, banner: AdBanner) {
            L.error("ANDROID_TV TvAdDelegate onError reason:$reason")
            sendEvent("AdmanError")
        }

        override fun onBannerComplete(banner: AdBanner, data: AdBanner.Data) {
            L.info("ANDROID_TV TvAdDelegate onBannerComplete section:" + currentSection)
            sendEvent("AdmanAdCompleted")
        }

        /**
         * Example: allowCloseDelay 5 and played 3.4 give 1; played 6 gives -1 and so null.
         * toInt truncates, so results below 1 also give null.
         */
        private fun getRemainingTime(bannerData: AdBannerData, remainingTime: Float): Int? {
            val remainingTimeAfterSkipButtonAppear =
                (bannerData.allowCloseDelay - remainingTime).toInt()
            // Не возвращаем время для пропуска, чтобы элемент не появлялся
            if (remainingTimeAfterSkipButtonAppear <= 0) {
                return null
            }
            return remainingTimeAfterSkipButtonAppear
        }
    }

    inner class SectionCompleteListener : BannerListener() {
        override fun onComplete(reason: String, banner: AdBanner) {
            L.info("ANDROID_TV TvAdDelegate onComplete section: $reason")
            // valueOf throws IllegalArgumentException when the upper-cased reason names no
            // AdSection constant. Locale.ROOT keeps the upper-casing independent of the device
            // language.
            resetAd(
                section = AdSection.valueOf(
                    reason.uppercase(Locale.ROOT)
                )
            )
        }
    }

    // Строит менеджер баннеров для показа на плеере
    class BannerAd(advertisement: Advertisement, context: Context) : AdBannerBase(context, advertisement)

    // Плеер, на котором показывается реклама
    private val player: OneVideoPlayer = checkNotNull(playerHolder.acquirePlayer()) { "can't free player" }

    // Обработчик рекламных событий (Закончилась реклама/Выбрана секция для вызова и т.п)
    private val listener: SectionCompleteListener = SectionCompleteListener()

    /**
     * Wraps the acquired player and the surface from surfaceProvider. It is handed to each banner
     * manager as its display and is destroyed in release.
     */
    private val adDisplay = TvAdPlayerProxy(context, player, surfaceProvider)

    // Менеджер для проигрывания баннеров
    private var bannerManager: AdBanner? = null

    // Секция для аналитики
    private var currentSection: AdSection? = null

    // Текущий баннер для рекламы
    var currentBanner: AdBannerData? = null

    // Флаг для понимания запущена ли работа с баннером
    var adRunning: Boolean = false
        private set
    private var bannerPlaying: Boolean = false

    // Отслеживание действий с различными типами рекламы
    private var prerollPending: Boolean = true
    /**
     * Each flag becomes false once its request passes canRequest, so a preroll and a postroll can
     * each start at most once per controller.
     */
    private var postrollPending: Boolean = true
    /**
     * Midpoint times already requested. Each distinct time can start a midroll once, and times are
     * compared by exact float equality.
     */
    private val requestedMidrolls = mutableSetOf<Float>()

    // Готовность плеера к запуску рекламы
    private val adState = BehaviorSubject.createDefault(AdState.NOT_INITIALIZED)

    // Ленивая инициализация менеджера для отработки аналитики
    private val lazyAdManager = lazy {
        // Created on the first sendEvent or progress callback, using the tracking data from
        // instreamAd.
        AdManager(
            adsHelper,
            instreamAd.getTrackingData(),
            adSource
        )
    }

    private val adManager: AdManager
        get() = lazyAdManager.value

    /**
     * Example: midpoints 30 and 60, with 30 already requested, give [60]. Without a banner manager
     * the array is empty.
     */
    val pendingMidrolls: FloatArray
        get() = bannerManager?.getMidPoints()
            ?.filterNot { requestedMidrolls.contains(it) }
            ?.toFloatArray() ?: floatArrayOf()

    /**
     * Exposed as an Observable so callers can observe states but cannot push them.
     */
    val adStateStream: Observable<AdState>
        get() = adState

    init {
        AdSdkSettings.setDebugMode(BuildInfo.isDebug())
    }

    fun requestMidroll(fromTime: Float) {
        val section = AdSection.MIDROLL
        if (canRequest(section, fromTime)) {
            requestedMidrolls.add(fromTime)
            adRunning = true
            currentSection = section
            sendEvent("request_midroll")
            // The listener and player are attached on every request because resetAd detaches both
            // after each section.
            bannerManager?.setListener(listener)
            bannerManager?.setPlayer(adDisplay)
            bannerManager?.startMidroll(fromTime)
        }
    }

    fun requestPostroll() {
        val section = AdSection.POSTROLL
        if (canRequest(section)) {
            postrollPending = false
            adRunning = true
            currentSection = section
            sendEvent("request_postroll")
            bannerManager?.setListener(listener)
            bannerManager?.setPlayer(adDisplay)
            bannerManager?.startPostroll()
        }
    }

    fun requestPreroll() {
        val section = AdSection.PREROLL
        if (canRequest(section)) {
            // PrerollStarted is emitted before any state changes, so the screen hears of the
            // preroll before it starts.
            onEvent.invoke(AdEvent.PrerollStarted)
            prerollPending = false
            adRunning = true
            currentSection = section
            sendEvent("request_preroll")
            bannerManager?.setListener(listener)
            bannerManager?.setPlayer(adDisplay)
            bannerManager?.startPreroll()
        }
    }

    /**
     * If createBanner returns null, bannerManager becomes null, and every later request, skip,
     * pause or volume call does nothing.
     */
    fun startBanner(listener: AdBanner.Listener) {
        bannerManager?.setListener(null)
        val ad = Advertisement(
            instreamAd.getSlotId(),
            adSource.duration,
            0,
            null,
            null,
            null,
            null
        )
        bannerManager = BannerAd(ad, context).createBanner(adDisplay)?.apply {
            setAdParams(instreamAd.getAdParams())
            setListener(listener)
            load()
        }
        bannerPlaying = true
    }

    fun start() {
        // Only the first call has an effect; repeated calls, or calls after READY or NO_AD, leave
        // the state unchanged.
        if (adState.value == AdState.NOT_INITIALIZED) {
            adState.onNext(AdState.INITIALIZING)
            sendEvent("AdmanInit")
            startBanner(listener)
        }
    }

    fun skipBanner() {
        sendEvent("banner_skip")
        bannerManager?.skip()
    }

    fun release() {
        bannerManager?.setListener(null)
        // After this the player belongs to the pool again, so no further ads should be requested
        // through this controller.
        adDisplay.destroy()
        playerHolder.releasePlayer(player)
    }

    fun pauseBanner() {
        bannerManager?.let {
            it.pause()
            bannerPlaying = false
        }
    }

    fun resumeBanner() {
        bannerManager?.let {
            it.resume()
            bannerPlaying = true
        }
    }

    private fun sendEvent(eventName: String) {
        // Reads currentSection and currentBanner at call time, which is why the request methods
        // set the section before sending their event.
        adManager.trackEvent(eventName, currentSection, currentBanner?.id)
    }

    fun setBannerVolume(volume: Float) {
        bannerManager?.setVolume(volume)
    }

    fun canRequest(section: AdSection, fromTime: Float? = null): Boolean {
        val readyState = adState.value == AdState.READY
        val hasAd = instreamAd.getSections().contains(section) && instreamAd.isEnabled()
        // Example: a midroll at 30 with midpoints 30 and 60, state READY, MIDROLL among the
        // enabled sections and nothing running passes; once 30 is in requestedMidrolls, the same
        // call fails. Without fromTime the midroll check passes, since null is never in the set,
        // and requestAvailable is true.
        val pendingRequest = when(section) {
            AdSection.PREROLL -> prerollPending
            AdSection.MIDROLL -> fromTime !in requestedMidrolls
            AdSection.POSTROLL -> postrollPending
        } && !adRunning
        val requestAvailable = if (fromTime != null) {
            bannerManager?.getMidPoints()?.any { it == fromTime } ?: false
        } else {
            true
        }
        return readyState && hasAd && pendingRequest && requestAvailable
    }

    private fun resetAd(section: AdSection? = null) {
        // Pauses the ad player and detaches the manager's player and listener. Clearing adRunning
        // and currentBanner lets the next section pass canRequest and lets a later resume rebuild
        // the banner. SectionEvent is sent only when a section is given.
        player.A(null)
        player.pause()
        bannerManager?.setPlayer(null)
        bannerManager?.setListener(null)
        currentSection = null
        adRunning = false
        currentBanner = null
        section?.let {
            onEvent.invoke(AdEvent.SectionEvent(it))
        }
    }
}
