/*
 * Plays a VPAID ad inside a WebView and reports its progress to the SDK's listeners and tracking
 * URLs. prepare stores the AdModel, builds the tracking-event map and a configured WebView, then
 * loads a page whose script tag points at the creative URL. When that page finishes loading,
 * initAd2 fetches the VPAID ad object, performs the version handshake and calls initAd through
 * JavaScript. After that, JavaScript-interface callbacks and the AdEventListener overrides drive
 * playback, pausing, clicks and tracking. closeAd tears the WebView down and moves the exposed
 * state flow to ClosedState.
 */
package ru.valvoro.ctc_android_adsdk.view

import admodel.AdModel
import admodel.PlayerState2
import admodel.VpaidEventNames
import adutils.AdsJs
import adutils.UrlMacros
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.valvoro.ctc_android_adsdk.adSettings.AdData
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.FunctionAdSettings
import ru.valvoro.ctc_android_adsdk.network.AdNetworkClient
import ru.valvoro.interfaces.AdPlayer
import ru.valvoro.interfaces.adstate.AdState
import ru.valvoro.interfaces.adstate.AdStateImpl
import ru.valvoro.models.CreativeElement
import ru.valvoro.models.ErrorTracking
import ru.valvoro.models.TrackingEvent
import ru.valvoro.models.TrackingEvent.EventType
import ru.valvoro.models.VideoClick
import tracking.TrackingInfo
import tv.valvoro.ads.listeners.AdEvent
import tv.valvoro.ads.listeners.AdPlaybackEvent
import tv.valvoro.ads.listeners.AdTimeEvent
import tv.valvoro.ads.utils.AdsUtils
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt

/**
 * The view is its own coroutine scope, the listener passed to VpaidBridge, and the object exposed
 * to JavaScript under VpaidScriptNames.interfaceName. Every member that reads adModel or webView
 * throws UninitializedPropertyAccessException if it runs before prepare has set them.
 */
class VPaidView(private val context: Context) :
    FrameLayout(context), AdPlayer, AdEventListener, CoroutineScope {

    private lateinit var webView: WebView
    private lateinit var adModel: AdModel
    private lateinit var bridge: VpaidBridge
    /**
     * Maps VPAID event names to one TrackingEvent each, and is built in prepare. fireEvent uses an
     * entry only to find its event type.
     */
    private lateinit var trackingEvents: Map<String, TrackingEvent?>
    /**
     * NaN makes both comparisons in onVolumeData false on the first report, so the first volume
     * reading only sets a baseline and fires neither mute nor unmute.
     */
    private var volume = Double.NaN
    private var playing = false
    private var adSettings: AdData? = null
    /**
     * Set when window focus is lost during playback, so that onAttachedToWindow can pause the ad
     * again and clear the flag.
     */
    private var pausedByFocus = false
    /**
     * This is held in the creative's units, which getAdDuration multiplies by 1000 and closeAd
     * compares against elapsed seconds. It is set in prepare and can be replaced by the creative
     * through onAdDuration.
     */
    private var duration: Int = 0
    private var remainingTime: Int = 0
    private var startTime: Long = 0
    private var endTime: Long = 0
    /**
     * Taken from the first Playable creative element, and false when there is none. It decides
     * clickability, focusability, touch handling and whether DPAD_CENTER switches to the
     * interactive state.
     */
    private var interactive: Boolean = false

    private val state = MutableStateFlow<PlayerState2>(PlayerState2.Playing)
    private val job = SupervisorJob()
    /**
     * The SupervisorJob keeps one failed child coroutine, such as a tracking request, from
     * cancelling the others, and release cancels them all through this context.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    private val stateFlow = state.asStateFlow()

    /**
     * Success is ignored. A failed request becomes a TrackingError that carries the URL and the
     * HTTP status it got back.
     */
    private val eventCallback: (Boolean, String?, Int, Throwable?) -> Unit =
        { isOk, trackingUrl, trackingFailedHttpStatus, error ->
            if (isOk.not()) {
                adSettings?.adListener?.onEvent(
                    AdEvent.TrackingError(
                        createTrackingInfo(trackingUrl, trackingFailedHttpStatus),
                        error
                    )
                )
            }
        }

    /**
     * Focus is requested so that onKeyDown receives D-pad keys while the WebView itself is not
     * focused.
     */
    init {
        isFocusableInTouchMode = true
        requestFocus()
    }

    private val webViewClient = object : WebViewClient() {

        // Once any navigation has been intercepted, later page-finished callbacks no longer re-run
        // initAd2 on the same WebView.
        var handledNavigation = false

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (!handledNavigation) {
                initAd2()
            }
        }

        // Only errors on the request whose URL equals the creative URL end the ad. A status of 404
        // is reported as a missing media file and any other status as an undefined VAST error.
        // Each case sends error tracking, an ErrorEvent, a playback ErrorEvent, and then closes
        // the ad.
        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse
        ) {
            // If the creative URL cannot be parsed, the HTTP error is ignored.
            val mediaFileUrl = try {
                Uri.parse(adModel.creativeUrl)
            } catch (e: Exception) {
                return
            }
            if (request?.url == mediaFileUrl) {
                when (errorResponse.statusCode == 404) {
                    true -> {
                        trackError(ErrorTracking.MediaFileNotFoundError())
                        adSettings?.adListener?.onEvent(
                            AdEvent.ErrorEvent(
                                createTrackingInfo(),
                                ErrorTracking.MediaFileNotFoundError()
                            )
                        )
                    }
                    false -> {
                        trackError(ErrorTracking.UndefinedVastError())
                        adSettings?.adListener?.onEvent(
                            AdEvent.ErrorEvent(
                                createTrackingInfo(),
                                ErrorTracking.UndefinedVastError()
                            )
                        )
                    }
                }
                adSettings?.playbackListener?.onEvent(AdPlaybackEvent.ErrorEvent(this@VPaidView))
                closeAd()
            }
        }

        // Returning true stops the WebView from navigating itself, so every link the creative
        // follows is passed through handleClickUrl. Both overloads do the same thing.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val uri = Uri.parse(url)
            handleClickUrl(uri)
            handledNavigation = true
            return true
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            handleClickUrl(request.url)
            handledNavigation = true
            return true
        }
    }

    /**
     * This only switches the exposed state back to Playing. The arguments are not read.
     */
    override suspend fun play(adMsecLeft: Long, creativeNumber: Int) {
        state.value = PlayerState2.Playing
    }

    /**
     * The creative is told to stop first, while the WebView still exists, and then it is removed
     * by closeAd.
     */
    override suspend fun stopAd() {
        stopAdJs()
        closeAd()
    }

    /**
     * Any data that is not an AdModel leaves the view unprepared. The order matters here: adModel
     * and interactive must be set before buildEventMap and initWebView read them, and the WebView
     * must exist before loading. The base URL gives the generated page an http origin.
     */
    override suspend fun prepare(data: Any?, adSettings: AdSettings?) {
        val model = data as? AdModel ?: return
        this.adModel = model
        duration = model.vpaid.duration
        this.adSettings = adSettings as? AdData
        interactive = model.creativeElements
            .filterIsInstance<CreativeElement.Playable>()
            .firstOrNull()
            ?.value ?: false
        // A Start time event with fixed values is sent before anything is loaded.
        this.adSettings?.timeListener?.onEvent(
            AdTimeEvent.Start(
                0.0,
                0.0,
                100.0,
                100.0
            )
        )
        trackingEvents = buildEventMap(adModel.trackingEvents)
        initWebView()
        addView(webView)
        val html = buildHtml(adNetworkModel = adModel)
        webView.loadDataWithBaseURL("http://localhost/", html, "text/html", null, null)
        this.adSettings?.adListener?.onEvent(
            AdEvent.Prepared(
                createTrackingInfo()
            )
        )
    }

    /**
     * DPAD_CENTER hands focus to the WebView and switches the state to interactive, but only for
     * interactive creatives. Left and right are forwarded to the playback listener only while the
     * WebView is unfocused, so a focused creative keeps its arrow keys. The key is always passed
     * on to super as well.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && interactive) {
            webView.requestFocus()
            state.value = PlayerState2.Interactive(true)
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (!webView.hasFocus()) {
                adSettings?.playbackListener?.onEvent(AdPlaybackEvent.KeyPressEvent(keyCode, event))
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * JavaScript calls this with the result of handshakeVersion from initAd2. A match against any
     * supported-version pattern ends it silently. Otherwise a general VPAID error is tracked,
     * reported as both VpaidError and ErrorEvent, and the ad is stopped through a coroutine on the
     * main dispatcher.
     */
    @JavascriptInterface
    fun onVpaidVersion(version: String) {
        if (VpaidScriptNames.supportedVersions.any { it.containsMatchIn(version) }) {
            return
        }
        trackError(ErrorTracking.GeneralVpaidError())
        val error = ErrorTracking.GeneralVpaidError(
            "Incorrect VPAID version \"$version\""
        )
        adSettings?.adListener?.onEvent(
            AdEvent.VpaidError(
                createTrackingInfo(),
                error
            )
        )
        adSettings?.adListener?.onEvent(
            AdEvent.ErrorEvent(
                createTrackingInfo(),
                error
            )
        )
        launch {
            stopAd()
        }
    }

    @JavascriptInterface
    fun onAdDuration(duration: Int) {
        this@VPaidView.duration = duration
    }

    /**
     * Mute and unmute tracking fire only on transitions across zero. For example, going from 0.5
     * to 0.0 fires AdMute, and going from 0.0 to 0.3 fires AdUnMute. Going from 0.5 to 0.3 fires
     * nothing.
     */
    @JavascriptInterface
    fun onVolumeData(volume: Double) {
        if (this.volume > 0 && volume == 0.0) {
            fireEvent("AdMute")
        }
        if (this.volume == 0.0 && volume > 0) {
            fireEvent("AdUnMute")
        }
        this@VPaidView.volume = volume
    }

    @JavascriptInterface
    fun onAdExpanded(isExpanded: Boolean) {
        updateViewportSize()
    }

    override fun getState(): StateFlow<PlayerState2> = stateFlow

    override suspend fun getAllViews(): List<AdPlayer> = listOf(this)

    /**
     * For example, a duration of 30 is reported as 30000.
     */
    override suspend fun getAdDuration(): Int = duration * 1000

    /**
     * This holds whatever the creative last reported, or the estimate computed in closeAd once the
     * ad has closed.
     */
    override suspend fun getAdRemainingTime(): Int = remainingTime

    override suspend fun getErid(): String? =
        adModel.creativeElements.filterIsInstance<CreativeElement.CreativeBanner>().firstOrNull()?.erid

    override suspend fun getVastURL(): String? = adModel.vastUrl

    override suspend fun getCreativeURL(): String? = adModel.creativeUrl

    override suspend fun getIsAdPod(): Boolean = adModel.isAdPod

    override suspend fun getCreativeBannerId(): String? = adModel.creativeBannerId

    override suspend fun getCreativeMimetype(): String? = adModel.creativeMimetype

    override fun beginCaching() = Unit

    override suspend fun getMeta(): AdState =
        AdStateImpl(
            adModel.creativeElements.filterIsInstance<CreativeElement.Meta>().firstOrNull()?.value ?: false
        )

    /**
     * Cancelling the context stops pending coroutines, so later launches such as closeAd or
     * tracking requests do nothing after release.
     */
    override fun release() {
        if (::webView.isInitialized) {
            webView.destroy()
        }
        coroutineContext.cancel()
    }

    /**
     * Every video click that is not a click-through is hit at once. When the player must handle
     * the click, a usable URL from the creative wins. The literal "undefined", null and empty are
     * all rejected. Failing that, the first click-through URL is used, or an empty Uri if there is
     * none. If there are no video clicks at all, nothing is opened.
     */
    override fun onAdClickThru(url: String?, id: String, playerHandles: Boolean) {
        adSettings?.adListener?.onEvent(AdEvent.ClickEvent)
        val urls = adModel.videoClicks.filter { it?.clickType != VideoClick.ClickType.through }.mapNotNull { it?.url }
        urls.forEach {
            launch {
                hitUrl(it, adSettings, eventCallback)
            }
        }
        if (playerHandles) {
            if (url != "undefined" && url != null && url.isNotEmpty()) {
                handleClickUrl(Uri.parse(url))
            } else if (adModel.videoClicks.isNotEmpty()) {
                val videoClick = adModel
                    .videoClicks
                    .firstOrNull { it?.clickType == VideoClick.ClickType.through }
                val uri = videoClick?.url ?: Uri.parse("")
                handleClickUrl(uri)
            }
        }
    }

    /**
     * Each of these evaluators only asks the creative for a value. The answer comes back
     * asynchronously through the matching JavaScript-interface method.
     */
    override fun onAdDurationChange() {
        AdsJs.evaluate(
            webView,
            "${VpaidScriptNames.interfaceName}.onAdRemainingTimeChanged(${VpaidScriptNames.adVariable}.getAdRemainingTime())"
        )
    }

    override fun onAdExpandedChange() {
        AdsJs.evaluate(
            webView,
            "${VpaidScriptNames.interfaceName}.onAdExpanded(${VpaidScriptNames.adVariable}.getAdExpanded())"
        )
        // The event is fired only if the tracking map has an entry for this exact name.
        fireEvent("onAdExpandedChange")
    }

    override fun onAdRemainingTimeChanged() {
        AdsJs.evaluate(
            webView,
            "${VpaidScriptNames.interfaceName}.onAdRemainingTimeChanged(${VpaidScriptNames.adVariable}.getAdRemainingTime())"
        )
    }

    /**
     * This is called from JavaScript. It forwards the time to the time listener and stores it for
     * getAdRemainingTime.
     */
    @JavascriptInterface
    fun onAdRemainingTimeChanged(time: Int) {
        adSettings?.timeListener?.onEvent(
            AdTimeEvent.TimeEvent(time)
        )
        remainingTime = time
    }

    override fun onAdError() {
        adSettings?.playbackListener?.onEvent(AdPlaybackEvent.ErrorEvent(this))
        closeAd()
    }

    override fun onAdUserAcceptInvitation() {
        fireEvent("AdUserAcceptInvitation")
    }

    override fun onAdUserMinimize() {
        fireEvent("AdUserMinimize")
    }

    /**
     * Focus is taken back from the creative, and playback is resumed after the close is tracked.
     */
    override fun onAdUserClose() {
        webView.clearFocus()
        fireEvent("AdUserClose")
        resumeAdJs()
    }

    /**
     * Impression URLs from the creative elements and from the ad network list are combined, and
     * each is fired through macro substitution.
     */
    override fun onAdImpression() {
        val urls = adModel
            .creativeElements
            .filterIsInstance<CreativeElement.Impression>()
            .mapNotNull { it.url }
        val adNetworkUrls = adModel
            .impressionUrls
            .map { Uri.parse(it) }
            .filterNotNull()
        (urls + adNetworkUrls).forEach {
            fireTrackingUrl(it)
        }
    }

    override fun onAdVideoFirstQuartile() {
        fireEvent("AdVideoFirstQuartile")
        adSettings?.playbackListener?.onEvent(AdPlaybackEvent.FirstQuartileEvent(this))
    }

    override fun onAdVideoMidpoint() {
        fireEvent("AdVideoMidpoint")
        adSettings?.playbackListener?.onEvent(AdPlaybackEvent.MidpointEvent(this))
    }

    override fun onAdVideoThirdQuartile() {
        fireEvent("AdVideoThirdQuartile")
        adSettings?.playbackListener?.onEvent(AdPlaybackEvent.ThirdQuartileEvent(this))
    }

    /**
     * The playback listener hears about success before the completion tracking is fired.
     */
    override fun onAdVideoComplete() {
        adSettings?.playbackListener?.onEvent(AdPlaybackEvent.SuccessEvent(this))
        fireEvent("AdVideoComplete")
    }

    override fun onAdInteraction() {
        state.value = PlayerState2.Interactive(true)
    }

    override fun onAdVolumeChange() {
        AdsJs.evaluate(
            webView,
            "${VpaidScriptNames.interfaceName}.onVolumeData(${VpaidScriptNames.adVariable}.getAdVolume())"
        )
    }

    /**
     * Skip URLs are hit before the AdSkipped tracking and the close.
     */
    override fun onAdSkipped() {
        adModel
            .creativeElements
            .filterIsInstance<CreativeElement.Skip>()
            .mapNotNull { it.url }
            .forEach {
                launch {
                    hitUrl(it, adSettings, eventCallback)
                }
            }
        fireEvent("AdSkipped")
        closeAd()
    }

    /**
     * The start time is recorded here so that closeAd can estimate the remaining time. The
     * creative is also asked for its volume so that onVolumeData has a baseline.
     */
    override fun onAdStarted() {
        playing = true
        // The ad is paused right away while its window is not shown
        if (!isViewVisible()) {
            pauseAdJs()
        }
        AdsJs.evaluate(
            webView,
            "${VpaidScriptNames.interfaceName}.onVolumeData(${VpaidScriptNames.adVariable}.getAdVolume())"
        )
        startTime = System.currentTimeMillis()
        fireEvent("AdStarted")
        fireEvent("AdVideoStart")
        adSettings?.playbackListener?.onEvent(AdPlaybackEvent.StartEvent(this))
    }

    override fun onAdPlaying() {
        playing = true
        fireEvent("AdPlaying")
    }

    /**
     * The remaining time is refreshed on pause, so a paused ad reports an up-to-date value.
     */
    override fun onAdPaused() {
        playing = false
        AdsJs.evaluate(
            webView,
            "${VpaidScriptNames.interfaceName}.onAdRemainingTimeChanged(${VpaidScriptNames.adVariable}.getAdRemainingTime())"
        )
        fireEvent("AdPaused")
    }

    override fun onAdStopped() {
        closeAd()
    }

    /**
     * A loaded creative is started immediately, with no further check.
     */
    override fun onAdLoaded() {
        AdsJs.evaluate(webView, "${VpaidScriptNames.adVariable}.startAd()")
    }

    /**
     * This runs after the page loads, and the order of its steps matters. The ad variable is
     * assigned first, then the bridge subscribes, then creativeData and environmentVars are
     * defined before initAd uses them. The handshake result returns through onVpaidVersion.
     * updateViewportSize then sends the current slot size.
     */
    fun initAd2() {
        AdsJs.evaluate(webView, "${VpaidScriptNames.adVariable} = window.getVPAIDAd()")
        bridge.subscribe()
        // Every space, newline and tab is removed, even inside values, and then the text is
        // escaped so it fits a single-quoted JavaScript string. Backslashes are doubled before
        // quotes are escaped, so the backslashes added for quotes are not doubled again. For
        // example, a\b's becomes a\\b\'s.
        val adParams =
            "var creativeData = { AdParameters: '${adModel
                .vpaid
                .adParameters
                .filter { it != ' ' && it != '\n' && it != '\t' }
                .replace("\\", "\\\\")
                .replace("'", "\\'")}'}"
        AdsJs.evaluate(webView, adParams)
        val evns =
            """
            var environmentVars = { 
                slot: document.getElementById('vpaid-slot'),
                videoSlot: document.getElementById('video-slot'),
                videoSlotCanAutoPlay: true
            };"""
        AdsJs.evaluate(webView, evns)
        AdsJs.evaluate(
            webView,
            "${VpaidScriptNames.interfaceName}.onVpaidVersion(${VpaidScriptNames.adVariable}.handshakeVersion('2.0'));"
        )
        val vpaidJs = VpaidScriptNames.adVariable
        val mimetype = adModel
            .vpaid
            .mimeType
            .value
        // The slot's current client size, the mime type and the bitrate from the model are passed
        // to initAd along with the two objects defined above.
        val initAd =
            """
            var box = document.querySelector('#vpaid-slot');
            $vpaidJs.initAd(
                box.clientWidth, 
                box.clientHeight, 
                "$mimetype", 
                ${adModel.vpaid.bitrate}, 
                creativeData, 
                environmentVars
            );
        """.trimIndent()
        AdsJs.evaluate(webView, initAd)
        updateViewportSize()
    }


    /**
     * This runs on Main.immediate, so the WebView is removed and destroyed at once when already on
     * the main thread. Exceptions are only printed. The remaining time is the duration minus the
     * elapsed seconds, rounded. For example, a duration of 30 with 12400 ms elapsed gives 30 -
     * 12.4 = 17.6, which rounds to 18. If onAdStarted never ran, startTime is 0 and the result is
     * large and negative.
     */
    private fun closeAd() {
        CoroutineExceptionHandler { _, exception -> exception.printStackTrace() }.let { handler ->
            launch(Dispatchers.Main.immediate + handler) {
                webView.clearFocus()
                removeView(webView)
                webView.destroy()
                endTime = System.currentTimeMillis()
                remainingTime = (duration - (endTime.toDouble() - startTime) / 1000).roundToInt()
                state.value = PlayerState2.ClosedState
            }
        }
    }

    private fun resumeAdJs() =
        AdsJs.evaluate(webView, "${VpaidScriptNames.adVariable}.resumeAd()")

    private fun pauseAdJs() =
        AdsJs.evaluate(webView, "${VpaidScriptNames.adVariable}.pauseAd()")

    private fun stopAdJs() =
        AdsJs.evaluate(webView, "${VpaidScriptNames.adVariable}.stopAd()")

    /**
     * The view is registered for JavaScript under interfaceName and the bridge under
     * JsInterfaceName.value. Non-interactive creatives get a WebView that is neither clickable nor
     * focusable. Every layout change resends the slot size to the creative.
     */
    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView() {
        webView = WebView(context)
            .also {
                it.setBackgroundColor(Color.TRANSPARENT)
            }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.isClickable = interactive
        webView.isFocusable = interactive
        webView.isFocusableInTouchMode = interactive
        bridge = VpaidBridge(webView, this)
        webView.addJavascriptInterface(this, VpaidScriptNames.interfaceName)
        webView.addJavascriptInterface(bridge, JsInterfaceName.value)
        webView.addOnLayoutChangeListener { view: View?, i: Int, i1: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int, i7: Int ->
            updateViewportSize()
        }
        with(webView) {
            webChromeClient = object : WebChromeClient() {
                val defaultPoster: Bitmap =
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

                // Returning true marks each console message as handled, so the page's console
                // output goes no further.
                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    return true
                }

                // A 1x1 transparent bitmap replaces the platform's default poster shown before
                // video frames arrive.
                override fun getDefaultVideoPoster(): Bitmap {
                    return defaultPoster
                }
            }
            // The cache is cleared and later loads use LOAD_NO_CACHE, so the creative script is
            // fetched again each time.
            clearCache(true)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            isScrollContainer = false
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            setInitialScale(1)
            id = View.generateViewId()
            webViewClient = this@VPaidView.webViewClient
            // onTouch decides which touches reach the page.
            setOnTouchListener(this@VPaidView::onTouch)
            settings.javaScriptEnabled = true
            // Turning off the gesture requirement lets the creative's video autoplay. This setting
            // is repeated at the end of the block.
            settings.mediaPlaybackRequiresUserGesture = false
            settings.allowUniversalAccessFromFileURLs = true
            settings.allowFileAccessFromFileURLs = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.setSupportZoom(false)
            settings.domStorageEnabled = true
            settings.allowFileAccess = true
            settings.allowContentAccess = true
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            settings.mediaPlaybackRequiresUserGesture = false
        }
    }

    /**
     * Touches on a non-interactive creative are always consumed, so the page never sees them. On
     * an interactive creative, touches pass through while it is playing. While it is paused, a
     * touch resumes it and is consumed.
     */
    private fun onTouch(v: View?, event: MotionEvent?): Boolean =
        when (interactive) {
            true -> when (playing) {
                true -> false
                false -> {
                    resumeAdJs()
                    true
                }
            }
            false -> true
        }

    /**
     * The guard skips resizing until the ad variable is set. The size is read from the vpaid-slot
     * element defined in buildHtml.
     */
    fun updateViewportSize() {
        val sizeJs =
            """
                if (${VpaidScriptNames.adVariable}) {
                    var box = document.querySelector('#vpaid-slot');
                    ${VpaidScriptNames.adVariable}.resizeAd(box.clientWidth, box.clientHeight, "normal");
                    console.log(box.clientWidth);
                }
            """.trimIndent()
        AdsJs.evaluate(webView, sizeJs)
    }

    /**
     * Both the video and the VPAID slot fill the viewport. The element ids must match those
     * queried in initAd2 and updateViewportSize. The creative's script is loaded inside the VPAID
     * slot.
     */
    fun buildHtml(adNetworkModel: AdModel): String =
        """
        <html>
            <head>
                <meta name="viewport" content="
                    width=device-width
                    height=device-height
                    initial-scale=1.0, 
                    minimum-scale=1.0, 
                    maximum-scale=1.0, 
                    user-scalable=no"></meta>
                <style>
                    html {
                        display: block;
                        overflow: hidden;
                        margin: 0;
                        padding: 0;
                        width: 100vw !important;
                        height: 100vh !important;
                    }
                    body {
                        display: block;
                        overflow: hidden;
                        position: relative;
                        width: 100vw !important;
                        height: 100vh !important;
                        outline: 10px solid #666;
                        margin: 0;
                        padding: 0;
                    }
                    #vpaid-slot {
                        display: block;
                        overflow: hidden;
                        margin: 0 !important;
                        padding: 0 !important;
                        width: 100vw !important;
                        height: 100vh !important;
                        position: absolute;
                        top: 0vh !important;
                        left: 0 !important;
                    }
                    
                    #video-slot {
                        display: block;
                        overflow: hidden;
                        margin: 0 !important;
                        padding: 0 !important;
                        width: 100vw !important;
                        height: 100vh !important;
                        position: absolute;
                        top: 0vh !important;
                        left: 0 !important;
                    }
                    
                    .valvoro-expanded {
                        width: 100vw !important;
                        height: 100vh !important;
                        position: absolute;
                        top: 0 !important;
                        left: 0 !important;
                    }
                    
                    #iframe-slot {
                        width: 100%;
                        height: 100%
                    }
                    
                </style>
            </head>
            <body>
                <video id="video-slot"></video>
                <div id="vpaid-slot">
                    <script src="${adNetworkModel.creativeUrl}"></script>
                </div>
            </body>
        </html>
    """

    /**
     * Event types with no VPAID name, and null events, are dropped. If several events share a
     * type, the last one is stored, but fireEvent still fires every event of that type.
     */
    fun buildEventMap(listTrackingEvent: List<TrackingEvent?>): Map<String, TrackingEvent?> =
        mutableMapOf<String, TrackingEvent?>()
            .also { eventMap ->
                listTrackingEvent.forEach {
                    when (it?.eventType) {
                        EventType.creativeView -> eventMap[VpaidEventNames.creativeView] = it
                        EventType.skip -> eventMap[VpaidEventNames.skip] = it
                        EventType.start -> eventMap[VpaidEventNames.start] = it
                        EventType.firstQuartile -> eventMap[VpaidEventNames.firstQuartile] = it
                        EventType.midpoint -> eventMap[VpaidEventNames.midpoint] = it
                        EventType.thirdQuartile -> eventMap[VpaidEventNames.thirdQuartile] = it
                        EventType.complete -> eventMap[VpaidEventNames.complete] = it
                        EventType.acceptInvitation -> eventMap[VpaidEventNames.acceptInvitation] = it
                        EventType.collapse -> eventMap[VpaidEventNames.collapse] = it
                        EventType.close -> eventMap[VpaidEventNames.close] = it
                        EventType.pause -> eventMap[VpaidEventNames.pause] = it
                        EventType.resume -> eventMap[VpaidEventNames.resume] = it
                        EventType.mute -> eventMap[VpaidEventNames.mute] = it
                        EventType.unmute -> eventMap[VpaidEventNames.unmute] = it
                        else -> Unit
                    }
                }
            }
            .toMap()

    /**
     * Both error arguments default to null, so ordinary events carry no tracking URL or status.
     * The erid comes from the first CreativeBanner element.
     */
    fun createTrackingInfo(adTrackingUrl: String? = null, adTrackingFailedHttpStatus: Int? = null): TrackingInfo =
        TrackingInfo(
            adBannerId = adModel.adBannerId,
            vastURL = adModel.vastUrl,
            placement = adSettings?.placement,
            videoURL = adModel.creativeUrl,
            creativeMimetype = adModel.creativeMimetype,
            creativeBannerId = adModel.creativeBannerId,
            errorTrackingURL = adTrackingUrl,
            errorTrackingFailedHttpStatus = adTrackingFailedHttpStatus,
            erid = (adModel.creativeElements.firstOrNull { it is CreativeElement.CreativeBanner }
                    as? CreativeElement.CreativeBanner)?.erid,
            isAdPod = adModel.isAdPod,
            sdkVersionCode = AdsUtils.sdkVersionCode,
            appVersionCode = AdsUtils.appVersionCode,
        )

    /**
     * A name with no entry in the map fires nothing. Otherwise every TrackingEvent in the model
     * with the same type is fired. For example, two pause events with different URLs both fire on
     * "AdPaused" if the map holds the pause name under that key.
     */
    fun fireEvent(eventName: String) {
        trackingEvents[eventName]
            ?.eventType
            ?.let { type ->
                adModel.trackingEvents.filter { event ->
                    event?.eventType == type
                }
            }
            ?.mapNotNull { Uri.parse(it?.url) }
            ?.forEach { fireTrackingUrl(it) }
    }

    /**
     * Macros are replaced with the standard and custom values, the result is normalized, and the
     * request is sent on the IO dispatcher. Failures are reported through eventCallback.
     */
    fun fireTrackingUrl(uri: Uri) {
        val macros = adSettings?.macros
        val correctUrl =
            Uri.parse(UrlMacros.normalize(UrlMacros.replaceMacros(uri.toString(), macros, adSettings?.customMacros)))
        launch(Dispatchers.IO) {
            AdNetworkClient.sendRequest(correctUrl, adSettings?.requestConfig, eventCallback)
        }
    }

    /**
     * The ad is paused before the host is asked. A true answer opens the link and a false answer
     * resumes the ad. With no click handler set, the ad stays paused.
     */
    fun handleClickUrl(uri: Uri) {
        pauseAdJs()
        adSettings?.clickHandler?.invoke { canPauseAd: Boolean ->
            when (canPauseAd) {
                true -> openLink(uri)
                false -> resumeAdJs()
            }
        }
    }

    /**
     * The media-file URLs are hit, and then the link goes to openLinkHandler when there is one.
     * Otherwise it goes to an ACTION_VIEW intent. If no activity can handle that intent, the
     * method returns before the step that follows.
     */
    fun openLink(uri: Uri) {
        adModel
            .creativeElements
            .filterIsInstance<CreativeElement.MediaFile>()
            .forEach {
                launch {
                    hitUrl(it.url, adSettings, eventCallback)
                }
            }
        adSettings?.openLinkHandler
            ?.invoke(
                uri.toString()
            ) ?: run {
            val linkActionIntent = Intent()
                .apply {
                    action = Intent.ACTION_VIEW
                    data = uri
                }
            linkActionIntent.resolveActivity(context.packageManager) ?: return
            context.startActivity(linkActionIntent)
        }
        // A true Error creative element turns the click into a success that stops the ad. In every
        // other case the ad is only paused.
        when (adModel.creativeElements.filterIsInstance<CreativeElement.Error>().firstOrNull()?.value) {
            true -> {
                adSettings?.playbackListener?.onEvent(AdPlaybackEvent.SuccessEvent(this))
                stopAdJs()
            }
            else -> pauseAdJs()
        }
    }

    /**
     * Custom macros are copied in first, so the error code always overrides any custom [ERRORCODE]
     * value. Standard macros are then applied to each error URL, and all of them are sent together
     * on the IO dispatcher.
     */
    fun trackError(error: ErrorTracking) {
        val errorMacros = mutableMapOf<String, String>()
        adSettings?.customMacros?.let { errorMacros.putAll(it) }
        errorMacros["[ERRORCODE]"] = error.code.toString()
        val templateUrls = adModel
            .errorUrls
            .map {
                UrlMacros.normalize(
                    UrlMacros.applyMacros(UrlMacros.replaceValues(it, errorMacros), adSettings?.macros)
                )
            }
        launch(Dispatchers.IO) {
            AdNetworkClient.sendRequests(templateUrls, adSettings)
        }
    }

    /**
     * If focus was lost during playback, the ad is paused again when the view is reattached, and
     * the flag is cleared.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (pausedByFocus) {
            pauseAdJs()
            pausedByFocus = false
        }
    }

    /**
     * The ad is paused only if it was playing when focus was lost. Regaining focus resumes it in
     * every case, even if it was not paused here.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!hasWindowFocus && playing) {
            pauseAdJs()
            pausedByFocus = true
        }
        if (hasWindowFocus) {
            resumeAdJs()
        }
    }

    /**
     * This is true only when the settings are FunctionAdSettings whose context provider returns an
     * Activity whose decor view is shown. Every other case counts as hidden, so onAdStarted pauses
     * the ad.
     */
    fun isViewVisible() =
        (adSettings as? FunctionAdSettings)
            ?.contextProvider
            ?.invoke()
            ?.let { context ->
                (context as? Activity)
                    ?.window
                    ?.decorView
                    ?.isShown
            }
            ?: false
}
