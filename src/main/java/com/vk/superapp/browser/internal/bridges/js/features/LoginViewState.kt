/*
 * Handles the web app's request to add a mini app snippet to a chat, replying to the page through
 * the bridge with a typed error whenever the request cannot proceed. addMiniAppSnippetToChat
 * checks the screen state and the cached permission, then validates the JSON and passes a
 * MiniAppSnippet to shareSnippet. shareSnippet sends it to confirmSendToUser, which shows a
 * confirmation bottom sheet, when the contract has a user id, and to shareToChat otherwise. Two
 * mutable fields are shared by every step: the contract, which is read again at each step and can
 * be swapped through updateContract, and the cached permission flag, which clearCached resets.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import analytics.AnalyticsLogger
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import attrs.ThemeAttrs
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.getIntOrNull
import com.vk.core.extensions.getStringOrNull
import com.vk.core.extensions.getThemeColor
import com.vk.core.util.Screen
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsBridge
import com.vk.superapp.browser.internal.utils.VkUiAppIds
import com.vk.superapp.browser.ui.ConfirmBottomSheetDialog
import com.vk.superapp.core.errors.VkAppsErrors
import drawable.TintedDrawable
import environment.AppEnvironment
import icons.DrawableResources
import model.MiniAppSnippet
import org.json.JSONException
import org.json.JSONObject
import strings.Strings
import app.superapp.view.AppBrowserContract

class LoginViewState(
    private val bridge: JsBridge,
    private var contract: AppBrowserContract?
) {
    /**
     * Three-state permission flag: null means not known yet, and false makes
     * addMiniAppSnippetToChat answer ACCESS_DENIED before it reads any parameter.
     */
    private var cached: Boolean? = null

    /**
     * When the flag is set, the callback runs synchronously and receives true only if the flag is
     * true.
     */
    fun checkAddPermission(appId: Long, callback: (Boolean) -> Unit) {
        if (cached == null) {
            AnalyticsLogger.requireApi()
            throw NullPointerException()
        }
        callback(cached == true)
    }

    /**
     * The JSONObject constructor and getString throw JSONException on malformed input, and the
     * exception propagates to the caller instead of being reported through the bridge.
     */
    @Throws(JSONException::class)
    fun addMiniAppSnippetToChat(vkParams: String?) {
        if (!bridge.canHandle(JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT, vkParams)) return
        // A null vkParams leaves params null, which later ends in MISSING_PARAMS unless an earlier
        // check has already replied.
        val params = vkParams?.let(::JSONObject)
        val appId = contract?.getStartTime()

        // The screen state is checked before the permission, so an inactive screen reports
        // INACTIVE_SCREEN even when access is denied.
        if (AppEnvironment.current.isInactive()) {
            bridge.sendError(JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT, VkAppsErrors.Client.INACTIVE_SCREEN)
            return
        }

        if (cached == false) {
            bridge.sendError(JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT, VkAppsErrors.Client.ACCESS_DENIED)
            return
        }

        // For example, {"action_title":"Play"} with a known start-time id is shared with close_app
        // defaulting to false, while the same object without action_title, or with an unknown id,
        // yields MISSING_PARAMS.
        if (params != null && params.has("action_title") && appId != null && appId != VkUiAppIds.APP_ID_UNKNOWN.id) {
            shareSnippet(
                MiniAppSnippet(
                    appId = appId,
                    title = params.getString("action_title"),
                    iconId = params.getIntOrNull("icon_id"),
                    description = params.getStringOrNull("description"),
                    hash = params.optString("hash")
                ), params.optBoolean("close_app", false)
            )
        } else {
            bridge.sendError(JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT, VkAppsErrors.Client.MISSING_PARAMS)
        }
    }

    /**
     * With org.json, putting a null value removes the key, so icon_id and description are left out
     * of the payload when the snippet has none.
     */
    private fun buildPayload(appId: Long, snippet: MiniAppSnippet): String {
        val params = JSONObject()
        params.put("type", "app_action")
        params.put("app_id", appId)
        params.put("title", snippet.title)
        params.put("hash", snippet.hash)
        params.put("icon_id", snippet.iconId)
        params.put("description", snippet.description)
        return params.toString()
    }

    /**
     * Each step reads the contract again, so a swap affects the later steps of a request that is
     * already in progress.
     */
    fun updateContract(contract: AppBrowserContract?) {
        this.contract = contract
    }

    fun clearCached() {
        cached = null
    }

    private fun sendSnippet(
        activity: Activity,
        userId: Long,
        payload: String,
        closeApp: Boolean,
        dialog: ConfirmBottomSheetDialog?
    ) {
        AnalyticsLogger.requireApi()
        throw NullPointerException()
    }

    /**
     * When the activity, the icon URL at ICON_SIZE or the app title is missing, the method returns
     * without sending any error to the bridge.
     */
    private fun shareToChat(snippet: MiniAppSnippet) {
        val activity = contract?.getView()?.getActivity()
        val iconUrl = contract?.getWebApp()?.icon?.getImageByWidth(ICON_SIZE)?.url
        val appTitle = contract?.getWebApp()?.title

        if (activity != null && iconUrl != null && appTitle != null) {
            contract?.isLoggedIn()
            contract?.isLoggedIn()
            AnalyticsLogger.requireUi()
            throw NullPointerException()
        }
    }

    private fun confirmSendToUser(
        userId: Long,
        snippet: MiniAppSnippet,
        closeApp: Boolean
    ) {
        val appId = contract?.getStartTime()
        val activity = contract?.getView()?.getActivity()
        // Both the id and an activity are needed, one for the payload and one for the dialog, so a
        // missing one ends the request with UNKNOWN_ERROR.
        if (appId == null || activity == null) {
            bridge.sendError(
                JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                VkAppsErrors.Client.UNKNOWN_ERROR
            )
            return
        }

        // The icon and the title each query isLoggedIn separately, so both follow the login state
        // as it is at this moment.
        val icon = if (contract?.isLoggedIn() == true) DrawableResources.ICON_LOGGED_IN else DrawableResources.ICON_LOGGED_OUT
        val message = if (contract?.isLoggedIn() == true) Strings.LOGGED_IN_TITLE else Strings.LOGGED_OUT_TITLE

        // Unwrap context wrappers until a FragmentActivity is found
        var context: Context? = activity
        // Peels ContextWrapper layers until it reaches a FragmentActivity. A plain Activity that
        // is not a FragmentActivity is itself a wrapper, so the loop moves past it to its base
        // context and the cast below yields null.
        while (context !is FragmentActivity && context is ContextWrapper) {
            context = context.baseContext
        }
        val fragmentActivity = context as? FragmentActivity

        val dialog =
            fragmentActivity?.supportFragmentManager?.let { fragmentManager ->
                ConfirmBottomSheetDialog().apply {
                    setParams(
                        ConfirmBottomSheetDialog.ConfirmParams(
                            title = activity.getString(message),
                            titleIcon = TintedDrawable(
                                activity.getDrawableCompat(icon),
                                activity.getThemeColor(ThemeAttrs.ACCENT)
                            ),
                            positiveTitle = activity.getString(Strings.POSITIVE_BUTTON),
                            negativeTitle = activity.getString(Strings.NEGATIVE_BUTTON),
                            dialogCallback = object : ConfirmBottomSheetDialog.DialogCallback {
                                // The payload uses the start-time id captured above rather than
                                // snippet.appId, and it passes the dialog itself so sendSnippet
                                // can act on it.
                                override fun onPositive() {
                                    sendSnippet(activity, userId, buildPayload(appId, snippet), closeApp, this@apply)
                                }

                                // Declining and dismissing both report USER_DENIED, so the page
                                // cannot tell them apart.
                                override fun onNegative() {
                                    bridge.sendError(JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT, VkAppsErrors.Client.USER_DENIED)
                                }

                                override fun onCancel() {
                                    bridge.sendError(JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT, VkAppsErrors.Client.USER_DENIED)
                                }
                            }
                        )
                    )
                    show(fragmentManager, null)
                }
            }

        // The dialog is null only when no FragmentActivity was found, so the page still receives a
        // reply in that case.
        if (dialog == null) {
            bridge.sendError(
                JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                VkAppsErrors.Client.UNKNOWN_ERROR
            )
        }
    }

    private fun shareSnippet(snippet: MiniAppSnippet, closeApp: Boolean) {
        checkAddPermission(snippet.appId) { addMiniAppToMessageAllowed ->
            if (addMiniAppToMessageAllowed) {
                val userId = contract?.getUserId()
                if (userId != null) {
                    confirmSendToUser(userId, snippet, closeApp)
                } else {
                    shareToChat(snippet)
                }
            } else {
                bridge.sendError(
                    JsApiMethodType.ADD_MINI_APP_SNIPPET_TO_CHAT,
                    VkAppsErrors.Client.ACCESS_DENIED
                )
            }
        }
    }

    companion object {
        /**
         * 72 dp is converted to pixels once, when the companion object is initialized, and is used
         * as the requested icon image width.
         */
        private val ICON_SIZE = Screen.dp(72)
    }
}
