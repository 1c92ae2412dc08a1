/*
 * Plays one VAST-style video ad inside a FrameLayout and exposes it to the host through the
 * AdPlayer interface. The host calls prepare with an AdModel2 and settings, which builds the
 * VideoAdController and the overlay, then play, which attaches the overlay and runs prepareAd on
 * the main thread. prepareAd registers time-point handlers on the PlayerLayerView, so quartiles,
 * skip offsets and creative elements fire tracking hits and overlay changes as playback advances.
 * Player state callbacks drive impressions, buffering, completion and errors, and overlay actions
 * arrive through AdActionListener and are forwarded to the controller. Tracking hits and state
 * emissions run as coroutines on this view's own scope, which release cancels.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import h02.Tracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import m02.AdModel2
import m02.PlayerState2
import ru.valvoro.ctc_android_adsdk.IdRes
import ru.valvoro.ctc_android_adsdk.LayoutIds
import ru.valvoro.ctc_android_adsdk.PlayerLayerListener
import ru.valvoro.ctc_android_adsdk.PlayerLayerView
import ru.valvoro.ctc_android_adsdk.PlayerState
import ru.valvoro.ctc_android_adsdk.StringIds
import ru.valvoro.ctc_android_adsdk.adSettings.AdActionListener
import ru.valvoro.ctc_android_adsdk.adSettings.AdData
import ru.valvoro.ctc_android_adsdk.adSettings.AdOverlayView
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewGoToContext
import ru.valvoro.ctc_android_adsdk.network.AdNetworkClient
import ru.valvoro.interfaces.AdPlayer
import ru.valvoro.interfaces.adstate.AdState
import ru.valvoro.interfaces.adstate.AdStateImpl
import ru.valvoro.models.CreativeElement
import ru.valvoro.models.ErrorTracking
import ru.valvoro.models.TrackingEvent
import ru.valvoro.models.VideoClick
import tv.valvoro.ads.listeners.AdEvent
import tv.valvoro.ads.listeners.AdEvent2
import tv.valvoro.ads.listeners.AdEvent3
import tv.valvoro.ads.utils.AdsUtils
import u12.TrackingInfo
import l02.UrlMacros

/**
 * The view is its own CoroutineScope, so every launch below belongs to one SupervisorJob and ends
 * when release cancels it.
 */
class VASTVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), AdActionListener, AdPlayer, CoroutineScope {

    /**
     * Holds the per-ad playback flags and turns creative elements, player callbacks and user
     * actions into player commands, tracking hits and overlay updates. A new instance is made on
     * each prepare call, so its flags, including the impression guard in creativeId, start fresh
     * for each ad.
     */
    inner class VideoAdController : PlayerLayerListener {
        /**
         * The outer playerLayerView is assigned in the outer init block, which has already run by
         * the time prepare creates a controller.
         */
        val playerView = this@VASTVideoView.playerLayerView
        /**
         * Only some of these flags are read back: skippable and clickable gate goTo, listening
         * picks the player listener, and creativeId guards impressions; the others just mirror the
         * last value pushed to the overlay.
         */
        private var playing = false
        private var buffering = true
        private var fullscreen = false
        private var muted = false
        private var clickable = false
        private var skippable = false
        private var interactive = false
        private var listening = false
        private var creativeId: String? = null

        init {
            // Registers this controller as the player listener as soon as it exists, before
            // prepareAd sets it again.
            setListening(true)
        }

        fun goTo(aboutScreenFlag: VastViewGoToContext) {
            // A go-to is ignored unless the ad is skippable, and a Label go-to also needs the
            // clickable state that setClickableState or a TimeElement point enables.
            if (!skippable || (aboutScreenFlag == VastViewGoToContext.Label && !clickable)) return
            notifyGoTo(aboutScreenFlag)
        }

        fun pauseAd() {
            trackEvent(TrackingEvent.EventType.pause)
            playerView.pause()
        }

        fun resumeAd() {
            trackEvent(TrackingEvent.EventType.resume)
            playerView.play()
        }

        fun completeAd() {
            trackEvent(TrackingEvent.EventType.complete)
            // The Finished emission is launched, so observers of state may see it after
            // releasePlayer has already run.
            launch { mutableState.emit(PlayerState2.Finished) }
            releasePlayer()
        }

        fun skipAd() {
            trackEvent(TrackingEvent.EventType.skip)
            // Besides the skip tracking events, every TrackingElement URI in the creative is hit,
            // each in its own coroutine.
            adData?.creativeElements?.filterIsInstance<CreativeElement.TrackingElement>()?.let { elements -> elements.forEach { element -> element.uri?.let { uri -> launch { hitUrl(uri, adSettings, onTrackingFailed) } } } }
            releasePlayer()
            adSettings?.eventListener?.onEvent(AdEvent3.SuccessEvent(this@VASTVideoView))
            launch { mutableState.emit(PlayerState2.Finished) }
        }

        fun close() {
            trackEvent(TrackingEvent.EventType.close)
            releasePlayer()
            launch { mutableState.emit(PlayerState2.Finished) }
        }

        fun releasePlayer() {
            playerView.pause()
            playerView.releasePlayer()
            playing = false
        }

        fun startPlayback(): Job {
            // Reset synchronously, so a collector sees Initial before the main-thread preparation
            // starts.
            mutableState.value = PlayerState2.Initial
            // The returned Job ends when prepareAd returns, not when the ad finishes; play joins
            // on it.
            return launch(Dispatchers.Main) {
                prepareAd()
            }
        }

        fun prepareAd() {
            // With no ad model, nothing is reset and no handlers are added.
            val ad = adData ?: return
            reportProgress(0.0, ad.durationSeconds)
            playerView.pause()
            setListening(true)
            setMuted(false)
            setFullscreen(false)
            setBuffering(true)
            setInteractive(false)
            // Only the first SkipElement counts; with none, the ad is not skippable.
            skippable = ad.creativeElements?.filterIsInstance<CreativeElement.SkipElement>()?.firstOrNull()?.value ?: false
            // The click-through starts enabled only for a skippable ad with no EndElement, and a
            // locked interaction setting still forces it off.
            setClickableState(skippable && ad.creativeElements?.filterIsInstance<CreativeElement.EndElement>()?.firstOrNull() == null)

            overlay?.adTitleText(this@VASTVideoView.resources.getText(StringIds.defaultAdTitle).toString())

            // Handlers are placed by seconds. For a 20.0 s ad the quartiles fire at 5.0, 10.0 and
            // 15.0 s, and the progress handler reports every position to the counter.
            playerView.pointsHandlers.addAll(
                listOf(
                    TimePointHandler(ad.durationSeconds * 0.25) { trackEvent(TrackingEvent.EventType.firstQuartile) },
                    TimePointHandler(ad.durationSeconds * 0.5) { trackEvent(TrackingEvent.EventType.midpoint) },
                    TimePointHandler(ad.durationSeconds * 0.75) { trackEvent(TrackingEvent.EventType.thirdQuartile) },
                    ProgressPointHandler { current -> reportProgress(current, ad.durationSeconds) })
            )
            // When the skip offset is reached, setMuted(true) runs, which tells the overlay
            // canSkip(true).
            ad.skipOffset?.let {
                playerView.pointsHandlers.add(TimePointHandler(it.toDouble()) { setMuted(true) })
            }
            // Element order matters for text: a TitleElement overwrites the default title set
            // above, and a later one of the same kind overwrites an earlier one.
            ad.creativeElements.forEach { item ->
                when (item) {
                    is CreativeElement.AdLinkElement -> overlay?.adLinkText(item.text)
                    is CreativeElement.TitleElement -> overlay?.adTitleText(item.text)
                    is CreativeElement.TuneElement -> overlay?.setTuneMenu(item.title, item.erid, item.link)
                    is CreativeElement.TimeElement -> playerView.pointsHandlers.add(
                        TimePointHandler(
                            point = item.point, action = { setClickableState(true) }
                        )
                    )
                    is CreativeElement.PercentElement -> playerView.pointsHandlers.add(
                        TimePointHandler(
                            point = item.point, action = { setFullscreen(true) }
                        )
                    )
                    is CreativeElement.LaunchElement -> playerView.pointsHandlers.add(
                        TimePointHandler(
                            point = 5.0, action = {
                                item.uri?.let { uri -> launch { hitUrl(uri, adSettings, onTrackingFailed) } }
                            }
                        )
                    )
                    is CreativeElement.EndElement -> {
                        // For a non-skippable ad an EndElement adds no handler at all.
                        if (skippable) {
                            playerView.pointsHandlers.add(
                                TimePointHandler(point = item.point, action = { setMuted(true) })
                            )
                        }
                    }
                    else -> {

                    }
                }
            }
            // The listener is set before the creative is prepared, so the first ReadyToPlay state
            // is delivered here.
            playerView.setListener(this)
            // Caching follows the cacheEnabled setting and defaults to off when settings are
            // missing.
            playerView.prepareCacheUrl(ad.creativeUrl, adSettings?.cacheEnabled ?: false, tracker)
            playerView.seek(0.0)
        }

        fun trackEvent(type: TrackingEvent.EventType) {
            // Only events whose type matches are sent; each URL gets its own coroutine, so one
            // failed hit does not stop the rest under the SupervisorJob.
            adData?.trackingEvents?.filter { it.eventType == type }?.mapNotNull { Uri.parse(it.url) }
                ?.forEach {
                    launch { hitUrl(it, adSettings, onTrackingFailed) }
                }
        }

        private fun setListening(value: Boolean) {
            listening = value
            if (listening) {
                playerView.setListener(this)
            } else {
                // Turning listening off also pauses the player, so it does not play on without
                // callbacks.
                playerView.setListener(null)
                playerView.pause()
            }
        }

        private fun setFullscreen(value: Boolean) {
            fullscreen = value
            // The PercentElement point uses this to let the overlay show a close control.
            launch(Dispatchers.Main) { overlay?.canClose(value) }
        }

        private fun setClickableState(value: Boolean) {
            // isInteractionLocked set to true overrides any request to enable clicks.
            val canGoTo = value && adSettings?.isInteractionLocked != true
            clickable = canGoTo
            launch(Dispatchers.Main) {
                overlay?.canGoTo(canGoTo)
            }
        }

        private fun setMuted(value: Boolean) {
            muted = value
            launch(Dispatchers.Main) { overlay?.canSkip(value) }
        }

        private fun setInteractive(value: Boolean) {
            interactive = value
            // Also sets the host view's clickable flag, so touches reach it only after
            // ReadyToPlay.
            this@VASTVideoView.isClickable = interactive
            overlay?.isInteractive(interactive)
        }

        private fun setBuffering(value: Boolean) {
            buffering = value
            launch(Dispatchers.Main) { overlay?.isLoading(value) }
        }

        override fun onPlayingChanged(player: PlayerLayerView, isPlaying: Boolean) {
            playing = isPlaying
        }

        override fun onProgress(player: PlayerLayerView, currentTime: Double, totalTime: Double) {
        }

        override fun onStateChanged(player: PlayerLayerView, state: PlayerState) {
            when (state) {
                PlayerState.ReadyToPlay -> {
                    val data = adData ?: return
                    // impressions and start events are sent once per creative
                    if (creativeId != data.adId) {
                        creativeId = data.adId
                        (data.creativeElements.mapNotNull { (it as? CreativeElement.ImpressionElement)?.uri } + data.impressionUrls
                            .mapNotNull { Uri.parse(it) }).forEach {
                            launch { hitUrl(it, adSettings, onTrackingFailed) }
                        }
                        trackEvent(TrackingEvent.EventType.start)
                        trackEvent(TrackingEvent.EventType.creativeView)
                    }
                    setInteractive(true)
                    adSettings?.eventListener?.onEvent(AdEvent3.Ready(this@VASTVideoView))
                }

                // The loading indicator shows only if the player still reports playing while it
                // buffers; otherwise it is cleared.
                PlayerState.Buffering -> setBuffering(player.isPlaying)
                PlayerState.BufferFinished -> setBuffering(false)
                PlayerState.PlayedToTheEnd -> completeAd()

                PlayerState.Error -> {
                    handleError()
                }

                else -> {

                }
            }
        }

        private fun handleError() {
            // Error URLs are sent with the MediaFileError code filled into the ERRORCODE macro; a
            // null list sends nothing.
            launch(Dispatchers.IO) { sendErrorTracking(ErrorTracking.MediaFileError, adData?.errorUrls) }
            launch { mutableState.emit(PlayerState2.Error) }
            adSettings?.eventListener?.onEvent(AdEvent3.PlayEvent(this@VASTVideoView))
            releasePlayer()
        }

        private fun notifyGoTo(flag: VastViewGoToContext) {
            // Without a goToHandler nothing happens; the handler decides whether and when to run
            // handleGoTo.
            adSettings?.goToHandler?.invoke { handleGoTo(flag) }
        }

        fun handleGoTo(flag: VastViewGoToContext) {
            // For a Label go-to, every MediaFile URI in the creative is hit as well.
            if (flag == VastViewGoToContext.Label) {
                adData?.creativeElements?.filterIsInstance<CreativeElement.MediaFile>()?.let {
                    it.forEach {
                        launch {
                            it.uri?.let { uri -> hitUrl(uri, adSettings, onTrackingFailed) }
                        }

                    }
                }
            }
            // All non-through clicks count as tracking: their URIs are hit, and null URIs are
            // skipped.
            adData?.videoClicks?.filter { it.clickType != VideoClick.ClickType.through }?.map { it.uri }?.let { links ->
                links.filterNotNull().forEach {
                    launch { hitUrl(it, adSettings, onTrackingFailed) }
                }
            }
            // Only the first through click is opened. With none, or with a null URI, the method
            // returns before closing or pausing.
            adData?.videoClicks?.firstOrNull {
                it.clickType == VideoClick.ClickType.through
            }?.let { click ->
                click.uri?.let { url ->
                    adSettings?.clickHandler?.invoke(url.toString())
                        ?: Intent().apply {
                            action = Intent.ACTION_VIEW
                            data = url
                        }.takeIf { it.resolveActivity(context.packageManager) != null }?.let {
                            context.startActivity(it)
                        } ?: return
                    // After opening the link, a CloseElement set to true ends the ad with a
                    // success event, and any other case only pauses it.
                    if (adData?.creativeElements?.filterIsInstance<CreativeElement.CloseElement>()
                            ?.firstOrNull()?.value == true
                    ) {
                        adSettings?.eventListener?.onEvent(AdEvent3.SuccessEvent(this@VASTVideoView))
                        close()
                    } else pauseAd()
                } ?: return
            } ?: return
        }
    }

    private val tracker: Tracker = Tracker(context)

    override suspend fun getMeta(): AdState {
        // Only the first AdMetaElement is read; with none, or with no ad data, the meta reports
        // false.
        val hasIcon = adData?.creativeElements?.filterIsInstance<CreativeElement.AdMetaElement>()?.firstOrNull()?.value ?: false
        return AdStateImpl(hasIcon)
    }

    private val playerLayerView: PlayerLayerView
    /**
     * Set by prepare from durationSeconds. 12.5 s gives 12500, and a null ad gives 0.
     */
    private var durationMs: Int = 0
    private var adData: AdModel2? = null
    var adSettings: AdData? = null
    var overlay: AdOverlayView? = null
    var controller: VideoAdController? = null
    /**
     * Written by the controller, read by hosts through state; the same flow is reused across
     * prepares and reset to Initial on each startPlayback.
     */
    private val mutableState: MutableStateFlow<PlayerState2> =
        MutableStateFlow(PlayerState2.Initial)

    private val job = SupervisorJob()

    override val coroutineContext = Dispatchers.Default + job

    override val state: StateFlow<PlayerState2> = mutableState.asStateFlow()

    init {
        // Inflates the layout into this view, and the player layer is looked up from it, so the
        // layout must contain that id.
        LayoutInflater.from(context).inflate(LayoutIds.vastVideoView, this, true)
        playerLayerView = findViewById(IdRes.playerLayerView)
    }


    fun reportProgress(
        currentPosition: Double,
        totalDuration: Double,
    ) {
        // Runs on the main thread because it touches the overlay. The listener gets whole seconds
        // truncated, so 7.9 is reported as 7.
        launch(Dispatchers.Main) {
            adSettings?.timeListener?.onEvent(AdEvent.Progress(currentPosition.toInt()))
            overlay?.updateCounter(currentPosition, totalDuration)
        }
    }


    /**
     * Snapshot of the current ad and settings; when called from onTrackingFailed, the tag and
     * status of the failed hit fill the tracking fields.
     */
    fun buildAdInfo(
        adTrackingUrl: String? = null, adTrackingFailedHttpStatus: Int? = null,
    ) = TrackingInfo(
        adId = adData?.adId,
        vastUrl = adData?.vastUrl,
        sourceId = adSettings?.sourceId,
        adMediaUrl = adData?.creativeUrl,
        adMimetype = adData?.creativeMimetype,
        creativeBannerId = adData?.creativeBannerId,
        adTrackingUrl = adTrackingUrl,
        adTrackingFailedHttpStatus = adTrackingFailedHttpStatus,
        erid = adData?.creativeElements?.filterIsInstance<CreativeElement.TuneElement>()?.firstOrNull()?.erid,
        isAdPod = adData?.isAdPod,
        screenHeight = AdsUtils.screenHeight(),
        screenWidth = AdsUtils.screenWidth()
    )

    /**
     * Lazy, so the async preload is created on the first beginCaching call; later calls await the
     * same Deferred, so the creative is preloaded once per view.
     */
    private val cachingDeferred: Deferred<Unit> by lazy {
        async(Dispatchers.IO) {
            adData?.creativeUrl?.let { url -> tracker.preload(url) }
        }
    }

    override suspend fun getAllViews() = listOf<AdPlayer?>(this)
    override suspend fun getAdDuration() = durationMs
    override suspend fun getAdRemainingTime() = 0
    override suspend fun getCreativeBannerId() = adData?.creativeBannerId
    override suspend fun getCreativeMimetype() = adData?.creativeMimetype
    override suspend fun getCreativeURL() = adData?.creativeUrl
    override suspend fun getErid(): String? {
        return adData?.creativeElements?.filterIsInstance<CreativeElement.TuneElement>()?.firstOrNull()?.erid
    }
    override suspend fun getIsAdPod() = adData?.isAdPod
    override suspend fun getVastURL() = adData?.vastUrl

    override fun beginCaching() {
        launch(Dispatchers.IO) { cachingDeferred.await() }
    }

    /**
     * Passed to every hitUrl call; only a failed hit produces an Error event, built with the
     * failed tag and status code.
     */
    val onTrackingFailed = { success: Boolean, tag: String?, status_code: Int, error: Throwable? ->
        if (!success) {
            adSettings?.listener?.onEvent(AdEvent2.Error(buildAdInfo(tag, status_code), error))
        }
        Unit
    }

    suspend fun sendErrorTracking(error: ErrorTracking, errorsUrls: List<String>?) {
        val urls = errorsUrls ?: return
        val macros = mutableMapOf<String, String>().apply {
            // Extra params go in first, so an ERRORCODE entry among them is overwritten by the
            // real code.
            adSettings?.extraParams?.let(::putAll)
            put("[ERRORCODE]", error.code.toString())
        }
        // For each URL, macros are replaced, the device id is appended, and the result is
        // normalized, in that order; all URLs are then sent in one call.
        val customUrls = urls.map {
            val text = UrlMacros.replaceMacros(it, macros)
            UrlMacros.normalize(
                UrlMacros.appendDeviceId(
                    text, adSettings?.deviceId
                )
            )
        }

        AdNetworkClient.send(customUrls, adSettings)
    }

    override fun release() {
        // Stops the player before the scope is cancelled; with no controller yet, only the overlay
        // and the tracker are released.
        controller?.releasePlayer()
        if (overlay?.view != null) {
            (overlay?.view?.parent as ViewGroup?)?.removeView(overlay?.view)
        }

        tracker.release()

        // Cancels the job, so coroutines still pending on this view are cancelled.
        coroutineContext.cancel()
        coroutineContext.cancelChildren()
    }

    override suspend fun stopAd() {
        // Stopping from the host follows the skip path, so skip tracking and a success event are
        // sent.
        controller?.skipAd()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Losing window focus pauses the player and the overlay without sending the pause tracking
        // event.
        if (!hasWindowFocus) {
            playerLayerView.pause()
            overlay?.isPlaying(false)

        }
    }

    override fun onPlay() {
        adSettings?.timeListener?.onEvent(AdEvent.Start)
        // Resuming through the overlay sends resume tracking before restarting the player.
        controller?.resumeAd()
        overlay?.isPlaying(true)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        adSettings?.eventListener?.onEvent(AdEvent3.Key(keyCode, event))
        // The key is reported to the event listener and still goes to normal view handling.
        return super.onKeyDown(keyCode, event)
    }

    override fun onClose() {
        adSettings?.listener?.onEvent(AdEvent2.Close)
        controller?.close()
    }

    override fun onGoto(context: VastViewGoToContext) {
        adSettings?.listener?.onEvent(AdEvent2.GoTo)
        controller?.goTo(context)
    }

    override fun onSkip() {
        adSettings?.listener?.onEvent(AdEvent2.Skip)
        controller?.skipAd()
    }

    override suspend fun play(
        adMsecLeft: Long, adCreativeId: Int,
    ) {
        if (overlay?.view != null) {
            (overlay?.view?.parent as ViewGroup?)?.removeView(overlay?.view)
        }

        addView(overlay?.view)
        // Waits only for preparation to finish; prepare must have run first, or there is no
        // controller and nothing starts.
        controller?.startPlayback()?.join()
    }

    override suspend fun prepare(adData: Any?, adSettings: AdSettings) {
        // Anything other than null or an AdModel2 makes this cast throw a ClassCastException.
        this.adData = adData as AdModel2?
        durationMs = ((this.adData?.durationSeconds ?: 0.0) * 1000.0).toInt()
        // A fresh controller per prepare, so the impression guard and flags reset for each ad.
        controller = VideoAdController()
        this.adSettings = adSettings as? AdData
        overlay =
            (adSettings as? AdData)?.overlayFactory?.invoke() ?: AdSDKVastViewOverlay(context)
        // Routes overlay actions back to this view's onPlay, onClose, onGoto and onSkip.
        overlay?.setActionListener(this)
    }
}
