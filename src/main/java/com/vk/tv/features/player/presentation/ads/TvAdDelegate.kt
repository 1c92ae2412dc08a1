/*
 * Drives instream ads for the player. initAds moves adState from NOT_INITIALIZED to INITIALIZING
 * and starts a banner built through AdRequest, whose onLoad or onNoAd callback then publishes
 * READY or NO_AD. Once READY, requestPreroll, requestMidroll and requestPostroll check canPlay,
 * mark their slot as used, set requestPending and start that section on the banner through the
 * shared TvAdPlayerProxy. Banner callbacks build the current ad info, feed progress to listeners
 * and the analytics controller, and onComplete clears the pending request through resetAds.
 * Preroll and postroll can each be requested once per delegate, and each midroll time once.
 */
package com.vk.tv.features.player.presentation.ads

import adbanner.AdBanner
import adconfig.AdsSettings
import adloading.Item
import android.content.Context
import autoplay.AutoPlayState
import com.vk.dto.common.AdSection
import com.vk.dto.common.AdSection.MIDROLL
import com.vk.dto.common.AdSection.POSTROLL
import com.vk.dto.common.AdSection.PREROLL
import com.vk.dto.common.InstreamAd
import com.vk.dratavan.ad.AdAnalyticsData
import com.vk.dratavan.ad.AdController
import com.vk.dratavan.ad.AdState
import com.vk.log.L
import io.reactivex.rxjava3.subjects.BehaviorSubject
import one.video.ad.model.Advertisement
import one.video.player.OneVideoPlayer
import io.reactivex.rxjava3.core.Observable
import app.videoad.VideoAdInfo2.OldVideoAdInfo

class TvAdDelegate(
    private val context: Context,
    internal val instreamAd: InstreamAd,
    private val player: OneVideoPlayer,
    private val analyticsData: AdAnalyticsData,
    private val autoPlayState: AutoPlayState
) {

    val adState: Observable<AdState> get() = _adState
    /**
     * Starts at NOT_INITIALIZED; a BehaviorSubject replays the latest state to new subscribers and
     * lets canPlay read the value synchronously.
     */
    private val _adState = BehaviorSubject.createDefault(AdState.NOT_INITIALIZED)
    /**
     * Internal so AdRequest's AdEventListener can notify the same listeners.
     */
    internal val listeners = mutableListOf<TvAdListener>()
    private val completionListener = CompletionListener()
    private val playerProxy = TvAdPlayerProxy(context, player)
    /**
     * Built on first use, which is the first sendEvent, normally from initAds.
     */
    private val adController: AdController by lazy { AdController(analyticsData, instreamAd.params, autoPlayState) }
    private var banner: AdBanner? = null
    private var section: AdSection? = null
    var currentAd: OldVideoAdInfo? = null
    /**
     * While true, canPlay refuses every section. Requests, banner start and banner resume set it;
     * onBannerPause and resetAds clear it.
     */
    private var requestPending = false
    private var bannerActive = false
    private var prerollAvailable = true
    private var postrollAvailable = true
    /**
     * Midroll times already requested, matched by exact float equality, so 12.0 and 12.001 count
     * as different points.
     */
    private val playedMidrolls = mutableSetOf<Float>()

    init {
        AdsSettings.setEnabled(false)
    }

    /**
     * For banner points [10, 30, 60] with 30 already played this returns [10, 60]; with no banner
     * it returns an empty array.
     */
    fun getRemainingMidrolls(): FloatArray =
        banner?.midrollPoints?.filterNot(playedMidrolls::contains)?.toFloatArray() ?: FloatArray(0)

    private fun sendEvent(event: String) {
        adController.logEvent(event, section, currentAd?.id)
    }

    fun addListener(listener: TvAdListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: TvAdListener) {
        listeners.remove(listener)
    }

    /**
     * All of these must hold: state READY, the section listed in the ad and the ad enabled, the
     * section not yet used, no pending request, and, when a time is given, that time must be one
     * of the banner's midroll points. With a null time the midroll check never matches a played
     * time, so canPlayMidroll only asks whether midrolls are possible at all.
     */
    fun canPlay(section: AdSection, time: Float? = null): Boolean {
        return _adState.value == AdState.READY &&
                instreamAd.sections.contains(section) &&
                instreamAd.isEnabled &&
                when (section) {
                    MIDROLL -> {
                        !playedMidrolls.any { it == time }
                    }

                    POSTROLL -> {
                        postrollAvailable
                    }

                    PREROLL -> {
                        prerollAvailable
                    }
                } &&
                !requestPending
                && when {
            time != null -> {
                // Without a banner no time can match, so any timed request is refused.
                banner?.midrollPoints?.any { it == time } == true
            }

            else -> true
        }
    }

    fun canPlayMidroll(): Boolean = canPlay(MIDROLL)
    fun canPlayPostroll(): Boolean = canPlay(POSTROLL)
    /**
     * requestPreroll uses this stricter check, which also needs instreamAd.isPrerollEnabled.
     */
    fun canPlayPreroll(): Boolean = canPlay(PREROLL) && instreamAd.isPrerollEnabled

    fun requestMidroll(time: Float) {
        if (canPlay(MIDROLL, time)) {
            // The time is marked before the banner starts, so a second request at the same point
            // is refused even if this one never plays.
            playedMidrolls.add(time)
            requestPending = true
            section = MIDROLL
            sendEvent("request_midroll")
            // Callbacks and player are attached again on every request because resetAds detaches
            // both from the banner.
            banner?.setCallbacks(completionListener)
            banner?.setPlayer(playerProxy)
            banner?.startMidroll(time)
        }
    }

    fun requestPostroll() {
        if (canPlay(POSTROLL)) {
            postrollAvailable = false
            requestPending = true
            section = POSTROLL
            sendEvent("request_postroll")
            banner?.setCallbacks(completionListener)
            banner?.setPlayer(playerProxy)
            banner?.startPostroll()
        }
    }

    fun requestPreroll() {
        if (canPlayPreroll()) {
            // Listeners hear about the preroll before the flags change and before the banner
            // starts.
            listeners.forEach { it.onPrerollRequested() }
            prerollAvailable = false
            requestPending = true
            section = PREROLL
            sendEvent("request_preroll")
            banner?.setCallbacks(completionListener)
            banner?.setPlayer(playerProxy)
            banner?.startPreroll()
        }
    }

    fun stopBanner() {
        banner?.let {
            it.stop()
            bannerActive = false
        }
    }

    fun startBanner(listener: AdBanner.Listener) {
        // The old banner stops reporting into this delegate before it is replaced.
        banner?.setCallbacks(null)
        val ad = Advertisement(
            instreamAd.slotId, autoPlayState.duration, 0, null, null, null, null
        )
        banner = AdRequest(ad, this@TvAdDelegate, context).createBanner(playerProxy, null)
        // bannerActive is only written here and in stopBanner.
        bannerActive = true
        banner?.also {
            it.setAutoPlay(true)
            it.setDuration(instreamAd.duration)
            it.setCallbacks(listener)
            it.start()
        }
    }

    private fun resetAds(section: AdSection?) {
        // Stops the shared player. The field is cleared below, but the parameter still names the
        // finished section for onReset; a null parameter skips the listeners.
        player.stop(true)
        banner?.setPlayer(null)
        banner?.setCallbacks(null)
        this.section = null
        requestPending = false
        currentAd = null
        section?.let {
            listeners.forEach { listener -> listener.onReset(it) }
        }
    }

    fun initAds() {
        // Only the first call has an effect; any later call is ignored whatever the current state.
        if (_adState.value == AdState.NOT_INITIALIZED) {
            _adState.onNext(AdState.INITIALIZING)
            sendEvent("AdmanInit")
            // completionListener is the banner's listener, so its onLoad and onNoAd set the state.
            startBanner(completionListener)
        }
    }

    fun onAdChoiceClick() {
        sendEvent("ad_choice_click")
        banner?.showAdChoice(context)
    }

    fun onBannerSkip() {
        sendEvent("banner_skip")
        banner?.skip()
    }

    /**
     * Destroys the proxy and drops listeners but leaves the banner, flags and played midrolls
     * untouched.
     */
    fun reset() {
        playerProxy.destroy()
        listeners.clear()
    }

    /**
     * Shared callbacks; subclasses supply onComplete.
     */
    private abstract inner class BannerCallbacks : AdBanner.Listener {

        override fun onLoad(banner: AdBanner) {
            L.d("ANDROID_TV TvAdDelegate onLoad AdState.READY")
            _adState.onNext(AdState.READY)
            sendEvent("AdmanReady")
        }

        override fun onNoAd(item: Item, banner: AdBanner) {
            L.d("ANDROID_TV TvAdDelegate onNoAd AdState.NO_AD")
            _adState.onNext(AdState.NO_AD)
        }

        override fun onError(reason: String, banner: AdBanner) {
            L.w("ANDROID_TV TvAdDelegate onError reason:${reason}")
            sendEvent("AdmanError")
        }

        override fun onBannerEvent(banner: AdBanner, event: AdBanner.Event) {}

        override fun onBannerStart(banner: AdBanner, info: AdBanner.Info) {
            L.d("ANDROID_TV TvAdDelegate onBannerStart section:${section}")
            sendEvent("AdmanAdStarted")
            // One info object is built per listener, so currentAd ends up holding the one made for
            // the last listener; with no listeners currentAd is not set and progress updates are
            // skipped.
            listeners.forEach {
                OldVideoAdInfo(
                    info.id,
                    info.hasAdChoice,
                    info.width,
                    info.height,
                    info.duration,
                    info.redirectButtonText,
                    false,
                    info.allowClose,
                    info.allowCloseDelay.toInt(),
                    emptyList()
                ).also { info ->
                    currentAd = info
                    it.onBannerCreated(info)
                }
            }
            // Keeps the pending flag on while the ad plays, so no other section can start.
            requestPending = true
        }

        override fun onBannerResume(banner: AdBanner, info: AdBanner.Info) {
            L.d("ANDROID_TV TvAdDelegate onBannerResume section:${section}")
            // Ad info is rebuilt only when none is held, for example after resetAds cleared it.
            if (currentAd == null) {
                listeners.forEach {
                    OldVideoAdInfo(
                        info.id,
                        info.hasAdChoice,
                        info.width,
                        info.height,
                        info.duration,
                        info.redirectButtonText,
                        false,
                        info.allowClose,
                        info.allowCloseDelay.toInt(),
                        emptyList()
                    ).also { info ->
                        currentAd = info
                        it.onBannerCreated(info)
                    }
                }
            }
            requestPending = true
        }

        override fun onBannerShouldClose() {
            L.d("ANDROID_TV TvAdDelegate onBannerShouldClose section:${section}")
        }

        override fun onBannerComplete(banner: AdBanner, info: AdBanner.Info) {
            L.d("ANDROID_TV TvAdDelegate onBannerComplete section:${section}")
            sendEvent("AdmanAdCompleted")
        }

        override fun onBannerPause(banner: AdBanner, info: AdBanner.Info) {
            L.d("ANDROID_TV TvAdDelegate onBannerPause section:${section}")
            // Clearing the flag lets canPlay accept a new request while this ad is paused.
            requestPending = false
        }

        override fun onBannerProgress(
            played: Float,
            duration: Float,
            banner: AdBanner
        ) {
            currentAd?.let {
                // Played 4 of 15 gives remaining 11, passed to listeners as their duration
                // argument beside the full 15.
                val remaining = duration - played
                val remainingDelay = computeRemaining(it, played)
                adController.updateProgress(remaining.toInt(), duration.toInt(), section, it.id)
                listeners.forEach { listener ->
                    listener.onBannerProgress(it, remaining, duration, it.allowClose, remainingDelay)
                }
            }
        }

        override fun onBannerTrackingEvent(banner: AdBanner, event: AdBanner.Event) {}

        override fun onBannerSystemEvent(banner: AdBanner, event: AdBanner.Event) {}

        /**
         * With allowCloseDelay 5: played 3.4 gives 1.6, truncated to 1; played 4.5 gives 0,
         * returned as null because the delay is over.
         */
        private fun computeRemaining(info: OldVideoAdInfo, time: Float): Int? {
            return (info.allowCloseDelay - time)
                .toInt()
                .takeIf { it > 0 }
        }
    }

    private inner class CompletionListener : BannerCallbacks() {
        override fun onComplete(section: String, banner: AdBanner) {
            L.d("ANDROID_TV TvAdDelegate onComplete section: $section")
            // The SDK's section name is uppercased to match the enum, so "midroll" becomes
            // MIDROLL; a name outside AdSection makes valueOf throw IllegalArgumentException.
            resetAds(AdSection.valueOf(section.uppercase()))
        }
    }

    companion object
}
