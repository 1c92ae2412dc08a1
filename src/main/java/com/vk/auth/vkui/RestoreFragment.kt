/*
 * Hosts a browser screen for the restore, auth and ban flows, configured entirely by the argument
 * Bundle that the companion factories build. The JS bridge reads those arguments back through
 * getter properties, and they override the auth info, credentials and ban flag the bridge would
 * otherwise use. Close events from the page go to closeCallbackMain, which reacts to each event
 * type and then hands the event to closeCallback. Lifecycle calls are forwarded to a lazily
 * created VisibilityHelper that refreshes the appearance on visibility changes.
 */
package com.vk.auth.vkui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import model.AuthInfo
import app.connect.SuperappBridgeRegistry
import app.browser2.AuthEvent
import com.vk.auth.AuthIntentHelper
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.SignUpLibrary
import com.vk.core.extensions.ContextExtensions
import com.vk.core.util.ViewUtils
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.browser.internal.bridges.js.JsAuthBridge
import com.vk.superapp.browser.internal.utils.VkUiAppIds
import com.vk.superapp.browser.ui.BaseBrowserFragment
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.extensions.UriExtensions
import com.vk.superapp.core.utils.ExecutionUtils
import fragmentvisibility.FragmentVisibilityDelegate

class RestoreFragment : BaseBrowserFragment() {
    /**
     * By default a close event triggers a back press on the host activity; setOnCloseListener
     * replaces this, and only the last listener set is kept.
     */
    private var closeCallback: (AuthEvent) -> Unit = { _ -> activity?.onBackPressed() }

    override fun setOnCloseListener(callback: (AuthEvent) -> Unit) {
        closeCallback = callback
    }

    /**
     * These getters read the arguments on every access, so they give null (false for keepAlive)
     * when the fragment was built by a factory that did not store that key.
     */
    private val accessToken get() = arguments?.getString("accessToken")
    private val authCredentials get() = arguments?.getParcelable<VkAuthCredentials>("authCredentials")
    private val isKeepAlive get() = arguments?.getBoolean("keepAlive", false) ?: false
    private val secret get() = arguments?.getString("secret")

    override fun createJsBridge(): JsAuthBridge {
        // The first lambda swaps in an AuthInfo built from the stored token and secret only when a
        // token exists. Stored credentials take precedence over the bridge's own. The ban lambda
        // returns true only for a ban without keepAlive.
        return JsAuthBridge(
            getBridgeHost(),
            { authInfo -> accessToken?.let { AuthInfo(it, UserId.DEFAULT, secret, 0, 0L) } ?: authInfo },
            { privateCredentials -> authCredentials ?: privateCredentials },
            { isBan -> !isKeepAlive && isBan }
        )
    }

    companion object ArgsFactory {
        fun createRestoreArgs(
            accessToken: String? = null,
            url: String? = null,
            login: String? = null
        ): Bundle = BaseBrowserFragment.create(buildRestoreUrl(url, login)).apply {
            putString("accessToken", accessToken)
        }

        fun createAuthArgs(
            accessToken: String,
            credentials: VkAuthCredentials,
            keepAlive: Boolean
        ): Bundle = BaseBrowserFragment.create(AuthInternalProvider.instance.languageCode).apply {
            putString("accessToken", accessToken)
            putParcelable("authCredentials", credentials)
            putBoolean("keepAlive", keepAlive)
        }

        fun createBanArgs(info: BanInfo) =
            BaseBrowserFragment.create(buildBlockedUrl(info.firstName)).apply {
                putString("accessToken", info.accessToken)
                putString("secret", info.secret)
            }

        fun buildRestoreUrl(url: String?, login: String?) = Uri.Builder()
            .scheme("https")
            .authority(AuthInternalProvider.instance.language)
            .appendPath("restore")
            .let { UriExtensions.appendDefaultParams(it) }
            .apply {
                if (!url.isNullOrEmpty()) {
                    val parsedUri = Uri.parse(url)
                    parsedUri.queryParameterNames.forEach {
                        appendQueryParameter(
                            it,
                            parsedUri.getQueryParameter(it)
                        )
                    }
                }
                if (!login.isNullOrEmpty()) {
                    appendQueryParameter("login", login)
                }
            }
            .build()
            .toString()

        /**
         * A null first name still produces an empty first_name parameter rather than omitting it.
         */
        fun buildBlockedUrl(firstName: String?) = Uri.Builder()
            .scheme("https")
            .authority(AuthInternalProvider.instance.language)
            .appendPath(VkUiAppIds.APP_ID_BLOCKED.path)
            .let { UriExtensions.appendDefaultParams(it) }
            .appendQueryParameter("first_name", firstName ?: "")
            .build()
            .toString()
    }

    /**
     * Only a Toggle with flag true prepares an activity start; event types not matched here just
     * reach closeCallback.
     */
    private val closeCallbackMain = { closeData: AuthEvent ->
        var intentCallback: Pair<Context, Intent>? = null
        when (closeData) {
            is AuthEvent.Toggle -> if (closeData.flag) {
                // The context is captured at event time. CLEAR_TOP with SINGLE_TOP reuses an
                // existing VkClientAuthActivity on the stack instead of stacking a new one.
                intentCallback = requireContext().let { context ->
                    context to AuthIntentHelper.putOpenLoginPass(
                        Intent(context, VkClientAuthActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        true
                    )
                }
            }
            is AuthEvent.Success -> SignUpLibrary.forEachListener {
                it.onAuthSuccess(authResult = closeData.result)
            }
            is AuthEvent.CallbackEvent -> {
                onCloseRequested()
                // With more than one back stack entry, only the top entry is popped; otherwise the
                // activity's back dispatcher handles the close.
                if (parentFragmentManager.backStackEntryCount > 1) {
                    parentFragmentManager.popBackStack()
                } else {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }

        ExecutionUtils.execute {
            // The close callback runs before the prepared activity start, and it runs for every
            // event type.
            closeCallback(closeData)
            intentCallback?.let { (context, intent) ->
                ContextExtensions.startActivity(context, intent)
            }
        }
    }

    override fun createCloseHandler(): (AuthEvent) -> Unit = closeCallbackMain

    private val visibilityHelper by lazy { VisibilityHelper(this) }

    class VisibilityHelper(fragment: Fragment) : FragmentVisibilityDelegate(fragment) {
        override fun applyVisibility(visible: Boolean) {}

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            // Passes true unless a service bridge is registered and reports enabled, so a missing
            // bridge also gives true.
            updateAppearance(SuperappBridgeRegistry.serviceBridge?.isEnabled() != true)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        visibilityHelper.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        visibilityHelper.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        visibilityHelper.onViewCreated(view)

        ViewUtils.setUp(view)
    }
}
