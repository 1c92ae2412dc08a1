/*
 * Shows an MRAID-style HTML creative in a WebView hosted by this FrameLayout, as one AdPlayer.
 * prepare stores the ad data and MraidSettings, builds the WebView, wraps it in an MraidBridge and
 * loads the creative. play then attaches the WebView, and release tears it down. Once the page
 * loads, WebClient pushes sizes, positions and state through the bridge and turns the page's
 * navigations into actions. The ad state lives in mraidSettings, so prepare must run before play,
 * close or stopAd.
 */
package ru.valvoro.ctc_android_adsdk.mraid

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import display.DisplayUnits
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import playerstate.PlayerState2
import ru.valvoro.ctc_android_adsdk.LayoutIds
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.MraidSettings
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.MraidState
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.PlacementType
import ru.valvoro.interfaces.AdPlayer
import ru.valvoro.models.CreativeElement
import tv.valvoro.ads.listeners.AdEvent3

class MraidView(context: Context) : FrameLayout(context), AdPlayer {

    lateinit var webView: WebView
    /**
     * Built in prepare around webView; hide, the adState setter and onPageFinished all use it, so
     * they cannot run before prepare.
     */
    lateinit var bridge: MraidBridge
    var adData: MraidAdData? = null

    init {
        // Inflates the layout straight into this FrameLayout and takes a generated id, so the view
        // fills its parent without further setup.
        LayoutInflater.from(context).inflate(LayoutIds.mraid_view, this, true)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        id = View.generateViewId()
    }

    lateinit var mraidSettings: MraidSettings

    private val mutableState = MutableStateFlow<PlayerState2>(PlayerState2.Initial)
    override val state: StateFlow<PlayerState2> =
        mutableState.asStateFlow()

    private fun close() {
        // A non-interstitial ad in default state, or one that is loading or already hidden, is
        // hidden. An interstitial in default state, or an expanded ad, goes to expand. A resized
        // ad goes to resize.
        if (adState == MraidState.loading || (adState == MraidState.default && (mraidSettings.placementType != PlacementType.interstitial)) || adState == MraidState.hidden) {
            this.hide()
        } else if ((adState == MraidState.default) || (adState == MraidState.expanded)) {
            this.expand()
        } else if (adState == MraidState.resized) {
            this.resize()
        }
        // Launched on GlobalScope and not awaited, so ClosedState may reach collectors after close
        // has returned.
        GlobalScope.launch {
            mutableState.value = PlayerState2.ClosedState
        }
    }

    /**
     * Backed by mraidSettings.mraidState, so reading it before prepare throws
     * UninitializedPropertyAccessException. The setter also sends the new state to the page
     * through bridge.
     */
    private var adState: MraidState
        get() = mraidSettings.mraidState
        set(value) {
            mraidSettings.mraidState = value
            bridge.setState(value)
        }

    private val displaySize: MraidSize
        get() {
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val size = Point()
            display.getSize(size)
            return MraidSize(DisplayUnits.pxToDp(context, size.x).toInt(), DisplayUnits.pxToDp(context, size.y).toInt())
        }

    private val selfSize: MraidSize
        get() = MraidSize(DisplayUnits.pxToDp(context, (parent as? ViewGroup)?.width ?: 0).toInt(), DisplayUnits.pxToDp(context, (parent as? ViewGroup)?.height ?: 0).toInt())

    private fun setOrientationProperties(forceOrientation: String?) {
        // Null counts as none. Only portrait and landscape force an orientation; any other value
        // leaves it unspecified. activityProvider must return an Activity, or the cast throws.
        val orientation = when (forceOrientation ?: "none") {
            "portrait" -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            "landscape" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        (mraidSettings.activityProvider() as Activity).requestedOrientation = orientation
    }

    fun hide() {
        this.webView.stopLoading()
        adState = MraidState.hidden
        // Clears every child of the web view's parent, not only the web view, then reports
        // SuccessEvent to the listener if one is set.
        if (this.webView.parent !== null) {
            (this.webView.parent as ViewGroup).removeAllViews()
        }
        mraidSettings.listener?.onAdEvent(AdEvent3.SuccessEvent(this))
    }

    override fun beginCaching() {

    }

    fun expand() {

    }

    fun resize() {

    }

    fun loadCreative() {
        // The creative field holds HTML markup, not a URL. With a null creative, nothing is
        // loaded.
        val urlc = adData?.creative
        if (urlc !== null) {
            webView.loadDataWithBaseURL("file:///android_asset/",urlc,"text/html",null,null)
        }
    }

    fun openUrl(url: String) {
        // The URL opens only when the confirmation callback passes true. If no confirmation is
        // set, nothing opens.
        mraidSettings.openUrlConfirmation?.invoke{
            if (it) {
                mraidSettings.urlOpener(url)
            }
        }
    }

    suspend fun getMeta() = MraidMeta()

    @SuppressLint("SetJavaScriptEnabled")
    fun createWebView() {
        webView = WebView(this.context).apply {
            this@MraidView.webView = this
            clearCache(true)
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            isFocusable = true
            isFocusableInTouchMode = true
            isScrollContainer = false
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            id = View.generateViewId()
            webViewClient = WebClient()
            with(settings) {
                javaScriptEnabled = true
                mediaPlaybackRequiresUserGesture = false
                // File URLs cannot reach other files or origins, yet general file access and DOM
                // storage are on. Caching is off both here and through clearCache above.
                allowUniversalAccessFromFileURLs = false
                allowFileAccessFromFileURLs = false
                cacheMode = WebSettings.LOAD_NO_CACHE
                setSupportZoom(false)
                domStorageEnabled = true
                allowFileAccess = true
                mixedContentMode = 0
                mediaPlaybackRequiresUserGesture = false
            }

        }
    }

    override suspend fun getCreativeURL(): String? {
        return adData?.creative;
    }

    override suspend fun getCreativeBannerId(): String? {
        return adData?.extensions?.filterIsInstance<CreativeElement.Banner>()?.firstOrNull()?.id
    }

    override suspend fun getCreativeMimetype(): String? {
        return "text/html"
    }

    override suspend fun getErid(): String? {
        return adData?.extensions?.filterIsInstance<CreativeElement.Erid>()?.firstOrNull()?.value
    }

    override suspend fun getAdDuration(): Int {
        return 0
    }

    override suspend fun getAdRemainingTime(): Int {
        return 0
    }

    override suspend fun getAllViews(): List<AdPlayer> {
        return listOf(this)
    }

    override suspend fun getVastURL(): String? {
        return adData?.vastUrl
    }

    override suspend fun getIsAdPod(): Boolean? {
        return null
    }

    override fun onDetachedFromWindow() {
        removeAllViews()
        super.onDetachedFromWindow()
    }

    override suspend fun play(adMsecLeft: Long, creativeNumber: Int) {
        // addView must run on the main thread. In loading or hidden state, nothing is attached.
        withContext(Dispatchers.Main) {
            if (adState == MraidState.default || adState == MraidState.expanded || adState == MraidState.resized) {
                addView(webView)
            }
        }

    }

    override suspend fun prepare(data: Any?, adSettings: AdSettings) {
        // These are unchecked casts, and a wrong type throws ClassCastException. The order
        // matters: the bridge wraps the web view, and loading needs it.
        this.adData = data as MraidAdData;
        this.mraidSettings = adSettings as MraidSettings
        this.createWebView()
        this.bridge = MraidBridge(this.webView)
        this.loadCreative()
        // Writes the settings directly instead of going through adState, so the bridge is not told
        // here. The page learns the state in onPageFinished.
        this.mraidSettings.mraidState = MraidState.default
    }

    override fun release() {
        // Does nothing if prepare never created the web view; otherwise it detaches the web view
        // before destroying it.
        if (::webView.isInitialized) {
            webView.stopLoading()
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
    }

    override suspend fun stopAd() {
        this.close()
    }

    inner class WebClient : WebViewClient() {
        /**
         * Routes on the URI authority, so a URL whose authority is close runs close(). Returning
         * true stops the WebView from navigating; false, including for unknown authorities, lets
         * it load the URL.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            val parsedUri = Uri.parse(url)
            when(parsedUri.authority) {
                "playVideo" -> {
                    mraidSettings.playVideoHandler(parsedUri.getQueryParameter("url") ?: "")
                    return true
                }
                "open" -> {
                    // Without a url parameter, the request is left unhandled and the WebView loads
                    // the original URL.
                    val newUrl = parsedUri.getQueryParameter("url") ?: return false
                    openUrl(newUrl)
                    return true
                }
                "expand" -> {
                    return true
                }
                "close" -> {
                    close()
                    return true
                }
                "createCalendarEvent" -> {
                    return true
                }
                "setOrientationProperties" -> {
                    return true
                }
            }
            return false
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Shows the web view, then sends every property through the bridge before fireReady,
            // so they are in place when the page is told it is ready.
            webView.visibility = View.VISIBLE
            super.onPageFinished(view, url)

            bridge.setPlacementType(mraidSettings.placementType)
            bridge.setFeatures(*mraidSettings.features)
            bridge.setState(adState)
            // Screen and expand size use the display in dp; max size and both positions use the
            // parent's size, anchored at 0,0.
            bridge.setScreenSize(this@MraidView.displaySize)
            bridge.setMaxSize(this@MraidView.selfSize)
            bridge.setExpandSize(this@MraidView.displaySize)
            bridge.setCurrentPosition(ViewRect(0, 0, this@MraidView.selfSize))
            bridge.setDefaultPosition(ViewRect(0, 0, this@MraidView.selfSize))

            bridge.fireReady()
            bridge.setViewable(true)
        }
    }
}
