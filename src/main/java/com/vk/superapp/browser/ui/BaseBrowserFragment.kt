/*
 * The fragment builds its presenter in onCreate from the arguments, then in onCreateView makes a
 * JavaScript-enabled web view, attaches the page bridge to it and records the web view on the
 * presenter, and in onViewCreated loads the URL. After that, the screen callbacks reach the page
 * only through presenter.webView. Because onDestroyView clears that field, calls made without a
 * view leave the page alone. Host requests that the TV screen does not serve are no-ops or report
 * an error. The companion builds the argument bundles that onCreate reads back.
 */
package com.vk.superapp.browser.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.bridge.api.JsApiEventSender
import app.bridge.api.JsApiHandler
import app.browser2.AuthEvent
import app.connect.SuperappBridgeRegistry
import app.miniapp.view.MiniAppScreen
import app.webview.WebViewHolder
import com.vk.navigation.ActivityResultListener
import com.vk.superapp.api.dto.ad.BannerAdUiData
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.group.CyneVoShortInfo
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.browser.internal.bridges.js.JsBridgeHolder
import com.vk.superapp.browser.internal.bridges.js.features.JsFeatures
import com.vk.superapp.browser.internal.delegates.presenters.BrowserPresenter
import com.vk.superapp.browser.internal.delegates.presenters.PresenterConfig
import com.vk.superapp.browser.ui.router.ShareTarget
import com.vk.superapp.browser.utils.ExternalNavigator
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The fragment that hosts a mini app's web view: it loads the "key_url" argument, registers the JS
 * bridge that [jsApiHandler] hands out, and lets [webViewUrlHandler] decide which links leave the
 * web view. Results and events go to the page through [presenter].
 */
open class BaseBrowserFragment : Fragment(), MiniAppScreen {

    /** The web view and the presenter that talks to its page, once the view is made. */
    class BrowserHolder(val browser: BrowserPresenter, val webView: WebView)

    /**
     * Set in onCreate, before any view callback; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var presenter: BrowserPresenter
    /**
     * Set only at the end of onCreateView, which is why onDestroyView checks isBrowserInitialized
     * before touching it.
     */
    protected lateinit var browserDelegate: BrowserHolder
    /**
     * Null outside the view's lifetime, so showLoading, hideLoading and setRefreshing then do
     * nothing and isLoading is false.
     */
    private var progress: ProgressBar? = null
    /**
     * Handed out through getRouter and disposed only in onDestroy, so subscriptions added to it
     * outlive a recreated view; anything added after disposal is disposed at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * By default closing presses back through the activity's dispatcher; setOnCloseListener swaps
     * the handler, and createCloseHandler returns whichever one is set at the moment it is called.
     */
    private var closeHandler: (AuthEvent) -> Unit = { requireActivity().onBackPressedDispatcher.onBackPressed() }

    protected val isBrowserInitialized: Boolean
        get() = ::browserDelegate.isInitialized

    /**
     * Built on the first link the web view asks about, then reused for every later link.
     */
    open val webViewUrlHandler: BaseUrlHandler by lazy { BaseUrlHandler(this) }

    /**
     * createJsBridge reads presenter, so get must run after onCreate; onCreateView calls it once
     * per view.
     */
    open val jsApiHandler: JsApiHandler by lazy {
        object : JsApiHandler {
            /**
             * Each get builds a new bridge under the JavaScript name AndroidBridge, which becomes
             * a global object on the page.
             */
            override fun get() = JsBridgeHolder("AndroidBridge", createJsBridge())
        }
    }

    /** The page's bridge; a sign-in page gives its own. */
    open fun createJsBridge(): JsApiBridge = JsApiBridge(getBridgeHost())

    /** What the bridge's replies go through to the page. */
    protected fun getBridgeHost(): JsApiEventSender = presenter

    /** The screen is about to close: the page stops loading and the keyboard goes. */
    protected open fun onCloseRequested() {
        // Both calls are harmless when there is no view: webView is then null, and hideKeyboard
        // returns early.
        webView?.stopLoading()
        hideKeyboard()
    }

    /**
     * Called once, from onCreate; subclasses override it to supply their own presenter.
     */
    open fun createPresenter(config: PresenterConfig): BrowserPresenter = BrowserPresenter(this, config)

    open fun setOnCloseListener(callback: (AuthEvent) -> Unit) {
        closeHandler = callback
    }

    open fun createCloseHandler(): (AuthEvent) -> Unit = closeHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A bundle from create(url) has no application id, and getLong then gives 0; null
        // arguments give a null URL and an id of 0.
        presenter = createPresenter(
            PresenterConfig(arguments?.getString(KEY_URL), arguments?.getLong(KEY_APPLICATION_ID) ?: 0L)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Returning false from shouldOverrideUrlLoading lets the web view load the link itself;
        // BaseUrlHandler returns false for every link.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                webViewUrlHandler.shouldOverrideUrl(request.url.toString())

            // A new ProgressBar starts visible, so isLoading stays true until the first page
            // finishes.
            override fun onPageFinished(view: WebView, url: String?) = hideLoading()
        }
        val holder = jsApiHandler.get()
        // The bridge reaches the same web view through this holder.
        holder.bridge.webViewHolder = object : WebViewHolder {
            override var webView: WebView? = webView
        }
        // Registered before onViewCreated loads the first URL, so that page already sees the
        // bridge object.
        webView.addJavascriptInterface(holder.bridge, holder.name)
        presenter.webView = webView
        // From here on, presenter.webView and browserDelegate.webView are the same view until
        // onDestroyView.
        browserDelegate = BrowserHolder(presenter, webView)
        progress = ProgressBar(requireContext())
        return FrameLayout(requireContext()).apply {
            addView(webView)
            // Added after the web view, so it is drawn over it, centred.
            addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has run by now, so browserDelegate is set; a null URL leaves the web view
        // blank.
        presenter.config.url?.let { browserDelegate.webView.loadUrl(it) }
    }

    override fun onDestroyView() {
        // Cleared first, so callbacks that arrive during teardown find no web view.
        presenter.webView = null
        if (isBrowserInitialized) browserDelegate.webView.destroy()
        progress = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    private val webView: WebView?
        get() = presenter.webView

    override val activity: Activity
        get() = requireActivity()

    override fun onPause() {
        super.onPause()
        // The page's web view is paused along with the fragment.
        webView?.onPause()
    }

    override fun onResume2() {
        // The web view is resumed here, not in the fragment's onResume.
        webView?.onResume()
    }

    /** Drops the web view's cached pages and files. */
    fun clearCache() {
        webView?.clearCache(true)
    }

    override fun refresh() = reloadPage()

    override fun reloadPage() {
        webView?.reload()
    }

    override fun dismiss() = close()

    override fun close() {
        // Presses back directly; a handler set by setOnCloseListener is not used here.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun finishApp() {
        activity.finish()
    }

    override fun shareText(title: String, text: String, link: String) {
        // With text "" and link L the shared text is just L; with text "Hi" it is "Hi" and L on
        // separate lines.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, if (text.isEmpty()) link else "$text\n$link")
        // The chooser carries the same title as the subject.
        startActivity(Intent.createChooser(send, title))
    }

    /** The TV host opens no other bridge screens. */
    override fun openBridge(application: WebApiApplication, openBridge: JsFeatures.Bridge) = Unit

    override fun setTitle(title: String) {
        activity.title = title
    }

    /** The screen is always full; nothing changes. */
    override fun setFullscreen(enabled: Boolean): Boolean = false

    override fun showMessage(error: String) = showToast(error)

    override fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /** The TV host has no sections or navigation screens to open for a result. */
    override fun openSection(listener: ActivityResultListener) = Unit

    override fun openNavigation(listener: ActivityResultListener) = Unit

    override val isLoading: Boolean
        get() = progress?.visibility == View.VISIBLE

    override fun showLoading() {
        progress?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progress?.visibility = View.GONE
    }

    /**
     * Subscriptions added to this composite end when the fragment is destroyed.
     */
    override fun getRouter(): CompositeDisposable = disposables

    /** No swipe or pull to refresh on TV. */
    override fun setSwipeEnabled(swipe: Boolean, pullToRefresh: Boolean) = Unit

    /**
     * Refreshing is shown with the same centred progress bar as loading.
     */
    override fun setRefreshing(enabled: Boolean) = if (enabled) showLoading() else hideLoading()

    /** Payments are not taken on TV. */
    override fun openPayment(application: WebApiApplication, bridge: JsFeatures.Bridge) = Unit

    override fun openUrl(application: WebApiApplication, url: String) {
        // The URL opens inside this web view; application is not used.
        webView?.loadUrl(url)
    }

    /**
     * Reads the title that setTitle writes; an empty string when the activity has none.
     */
    override val appName: String
        get() = activity.title?.toString().orEmpty()

    override fun openGroupLink(owner: Long, group: Long, link: String) {
        // owner and group are not used; an empty link opens nothing.
        ExternalNavigator.open(requireContext(), SuperappBridgeRegistry.linksBridge(), link)
    }

    override fun showGroupInfo(group: CyneVoShortInfo) = Unit

    /** Recommending needs a signed-in account, which the TV browser does not hold. */
    override fun sendRecommendation(
        userId: Long,
        isRecommended: Boolean,
        onSuccess: (() -> Unit)?,
        onError: ((Throwable) -> Unit)?,
        showToast: Boolean,
        showPopup: Boolean,
    ) {
        // This is the only outcome, so onSuccess never runs; with a null onError the call ends
        // silently.
        onError?.invoke(UnsupportedOperationException("recommendations are not available"))
    }

    override fun showPermissions(value: List<String>) {
        // The result comes back under the request code REQUEST_PERMISSIONS.
        requestPermissions(value.toTypedArray(), REQUEST_PERMISSIONS)
    }

    override fun showConfirmDialog(hasChatId: Boolean, showChatId: Boolean, callback: () -> Unit) {
        // The dialog shows only appName; callback runs on OK, while Cancel just closes the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(appName)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Identity cards are not shown on TV. */
    override fun showIdentityCard(permissions: List<String>, card: WebIdentityCardData, application: WebApiApplication) = Unit

    override fun showTimeoutError(application: WebApiApplication, requestId: Int) = showError(application, requestId)

    override fun showError(application: WebApiApplication, requestId: Int) {
        // requestId is not used; the user sees the app's title as a toast.
        hideLoading()
        showMessage(application.title)
    }

    override fun hideKeyboard() {
        // With no view there is no window token, so nothing is done.
        val view = view ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Returns the current close handler.
     */
    override fun getBannerProvider(): (AuthEvent) -> Unit = createCloseHandler()

    /** The TV browser shows no banner ads. */
    override fun getBannerAdListener(): MiniAppScreen.BannerAdListener = object : MiniAppScreen.BannerAdListener {
        override fun bindBanner(bannerView: View?, ad: BannerAdUiData?) = Unit
        override val isBannerVisible: Boolean = false
        override fun onBannerShown() = Unit
    }

    override fun showShareSheet(permissions: List<String>, id: Long?, application: WebApiApplication, target: ShareTarget) {
        // Shares the current page address with empty text, so the chooser gets only the URL;
        // target is not told of the outcome here.
        shareText(application.title, "", webView?.url.orEmpty())
    }

    override fun invalidate() {
        view?.invalidate()
    }

    companion object {
        const val KEY_URL = "key_url"
        const val KEY_APPLICATION_ID = "key_application_id"
        /**
         * KEY_SOURCE and KEY_REF are written by create, but onCreate reads only the URL and the
         * application id.
         */
        const val KEY_SOURCE = "source"
        const val KEY_REF = "ref"
        private const val REQUEST_PERMISSIONS = 22

        /** The arguments of a browser screen that opens [url]. */
        fun create(url: String?): Bundle = bundleOf(KEY_URL to url)

        /** The arguments of the support page at [url]. */
        fun supportArgs(url: String): Bundle = create(url)

        /** A browser screen for the mini app [app], opened from [source] with the referrer [ref]. */
        fun create(app: WebApiApplication, source: String, ref: String?): BaseBrowserFragment =
            BaseBrowserFragment().apply {
                // For an app whose id is 5, onCreate builds PresenterConfig(app.webViewUrl, 5).
                arguments = bundleOf(KEY_URL to app.webViewUrl, KEY_APPLICATION_ID to app.id, KEY_SOURCE to source, KEY_REF to ref)
            }
    }
}
