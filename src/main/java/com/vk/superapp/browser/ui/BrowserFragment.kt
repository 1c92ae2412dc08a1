/*
 * Hosts a mini app in a WebView screen and connects it to the JS bridge, URL handling, permissions
 * and activity results. The URL handler, the JS bridge provider and the Router are each created
 * lazily on first access, and the bridge is built from the presenter. The for_result flag is read
 * from the arguments in onAttach. It later decides whether closeScreen finishes the activity or
 * presses back. Builder assembles those arguments and rewrites "welleza" URLs to the configured
 * address.
 */
package com.vk.superapp.browser.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import app.bridge.api.JsApiHandler
import app.connect.SuperappBridgeRegistry
import app.miniapp.view.MiniAppActivityView
import com.vk.core.util.LazyUtils.lazyNone
import com.vk.permission.PermissionHelper
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.browser.internal.bridges.js.JsBridgeHolder
import com.vk.superapp.browser.internal.delegates.presenters.BrowserPresenter
import com.vk.superapp.browser.internal.delegates.presenters.PresenterConfig
import com.vk.superapp.browser.internal.utils.VkUiAppIds
import com.vk.superapp.browser.utils.ExternalNavigator
import com.vk.superapp.core.utils.runOnMainThread
import org.json.JSONObject
import res.StringRes

/**
 * Fragment для отображения мини-аппки
 */
open class BrowserFragment :
    BaseBrowserFragment(),
    MiniAppActivityView {

    private val urlHandler = lazy { WelleZaUrlHandler(this) }
    /**
     * The cast requires the base class's presenter to be a BrowserPresenter, which is what
     * createPresenter here returns; an override of createPresenter must keep that type.
     */
    private val bridgeProvider = lazyNone {
        createBridgeProvider(presenter as BrowserPresenter)
    }
    /**
     * Stays false until onAttach reads the arguments, so closeScreen before attachment takes the
     * back-press path.
     */
    private var forResult = false

    /**
     * The lambda delays reading browserDelegate.browser until the Router calls it, so creating the
     * Router does not touch the browser.
     */
    private val router = lazy { Router { browserDelegate.browser } }

    val resultRouter: Router
        get() = router.value

    override fun onClose() {
        resultRouter.close(this)
    }

    /**
     * With no data, only a result code is set; otherwise both the code and the data are set.
     * Either way, the screen then closes through runOnMainThread.
     */
    override fun onActivityResult2(requestCode: Int, resultData: Intent?) {
        if (resultData == null) {
            setResultCode(requestCode)
        } else {
            setResultWithData(requestCode, resultData)
        }
        runOnMainThread {
            closeScreen()
        }
    }

    override val webViewUrlHandler: WelleZaUrlHandler
        get() = urlHandler.value
    override val jsApiHandler: JsApiHandler
        get() = bridgeProvider.value

    open fun createBridgeProvider(presenter: BrowserPresenter): JsApiHandler {
        return JsBridgeProviderImpl(presenter)
    }

    override fun createPresenter(config: PresenterConfig): BrowserPresenter {
        return BrowserPresenter(this, config)
    }

    /**
     * Hands the action to PermissionHelper along with the required permissions and the rationale
     * and denial strings; the final callback is an empty lambda.
     */
    override fun runWhenReady(action: () -> Unit) {
        PermissionHelper.requestPermissions(
            requireActivity(),
            PermissionHelper.requiredPermissions(),
            StringRes.permissionRationale,
            StringRes.permissionDenied,
            action,
            {}
        )
    }

    override fun showTitle(title: String) = Unit // do nothing

    /**
     * In result mode the activity finishes, so the result stored through setResult goes back to
     * its caller; otherwise a back press is performed.
     */
    open fun closeScreen() {
        if (forResult) {
            activity?.finish()
        } else {
            activity?.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 21 is handled here. An OK result with data passes the data URI to the
        // router after the permission request. Any other outcome for 21 reports "Cancelled", and
        // other codes reach only super.
        if (requestCode == 21 && resultCode == Activity.RESULT_OK && data != null) {
            PermissionHelper.requestPermissions(
                requireActivity(),
                PermissionHelper.requiredPermissions(),
                StringRes.permissionRationale,
                StringRes.permissionDenied,
                {
                    resultRouter.onResult(requireActivity(), data.data)
                }
            )
        } else if (requestCode == 21) {
            resultRouter.onError("Cancelled")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Missing arguments or a missing key give false, so the screen later closes with a back
        // press.
        forResult = arguments?.getBoolean("for_result", false) ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, so the portrait lock is requested again after recreation;
        // subclasses can override it to skip the lock.
        lockPortraitOrientation()
    }

    override fun onResume() {
        super.onResume()
        // Guarded so the event is sent only once the browser exists; each resume pushes
        // UPDATE_INFO with an empty JSON payload.
        if (isBrowserInitialized) {
            browserDelegate.browser.sendEvent(JsApiEvent.UPDATE_INFO, JSONObject())
        }
    }

    open class WelleZaUrlHandler(fragment: BrowserFragment) :
        BaseUrlHandler(fragment) {

        override fun shouldOverrideUrl(url: String?): Boolean {
            val urlObject = Uri.parse(url)
            // Hosts starting with "welleza" stay in the WebView (false). Every other URL is opened
            // externally and marked handled.
            if (urlObject?.host?.startsWith("welleza") == true) {
                return false
            } else {
                ExternalNavigator.open(fragment.requireContext(), SuperappBridgeRegistry.linksBridge(), url)
            }
            return true
        }
    }

    open fun lockPortraitOrientation() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun setResultCode(resultCode: Int) {
        activity?.setResult(resultCode)
    }

    fun setResultWithData(resultCode: Int, data: Intent) {
        activity?.setResult(resultCode, data)
    }

    /**
     * Collects fragment arguments: the normalized URL and an application id are stored at
     * construction, and withResult can add the result flag before build.
     */
    class Builder(url: String?) {
        private val args = Bundle()

        init {
            val apId = VkUiAppIds.APP_ID_VK_PAY.id
            val safeUrl = normalizeUrl(url)
            // A non-zero VK Pay id is stored with the URL; if that id is 0, the default app's id
            // is used instead.
            if (apId != 0L) {
                args.putString("key_url", safeUrl).also {
                    args.putLong("key_application_id", apId)
                }
            } else {
                args.putString("key_url", safeUrl).also {
                    args.putLong("key_application_id", VkUiAppIds.defaultApp().id)
                }
            }
        }

        fun getArgs(): Bundle {
            return args
        }

        /**
         * Sets the flag that onAttach reads back, switching closeScreen to finish the activity.
         */
        fun withResult(): Builder {
            args.putBoolean("for_result", true)
            return this
        }

        /**
         * Null or empty input gives the configured URL. Otherwise every "welleza" is replaced: with
         * configured value P, "welleza/x" becomes "P/x".
         */
        fun normalizeUrl(url: String?): String? {
            // The configured address serves both as the fallback for a missing URL and as the
            // replacement for every "welleza".
            val scheme = SuperappBridgeRegistry.configBridge().urls().welleZaUrl()
            return if (url.isNullOrEmpty()) {
                scheme
            } else if (url.contains("welleza")) {
                Uri.parse(url.replace("welleza", scheme)).buildUpon().toString()
            } else {
                url
            }
        }

        /**
         * Each call creates a new fragment that carries the collected args.
         */
        fun build(): BrowserFragment {
            val fragment = BrowserFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each get() call builds a new holder that exposes a JsApiBridge over the presenter under the
     * name AndroidBridge.
     */
    class JsBridgeProviderImpl(private val presenter: BrowserPresenter) : JsApiHandler {
        override fun get(): JsBridgeHolder {
            return JsBridgeHolder(
                "AndroidBridge",
                JsApiBridge(presenter)
            )
        }
    }

    companion object

}
