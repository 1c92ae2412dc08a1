/*
 * Serves three web-app bridge requests: starting a call, joining one by link, and reading whether
 * one is active. Each request replies through the JsBridge with a result or an error. Every
 * handler first validates params with bridge.checkParams. It then rejects with
 * UNSUPPORTED_PLATFORM unless the web app from viewHolder reports call support. Both fields are
 * mutable and replaced by init. The value from getStartTime is the id passed to the service.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import bridges.AnalyticsLogger
import app.superapp.view.AppBrowserContract
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsBridge
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException
import org.json.JSONObject

internal class CallFeature(private var bridge: JsBridge, private var viewHolder: AppBrowserContract?) {

    /**
     * Registers the new bridge with UiRouterFeature before swapping the fields, so UiRouterFeature
     * and these handlers use the same bridge.
     */
    fun init(viewHolder: AppBrowserContract?, bridge: JsBridge) {
        UiRouterFeature.setBridge(bridge)
        this.viewHolder = viewHolder
        this.bridge = bridge
    }

    fun callStart(params: String?) {
        val method = JsApiMethodType.CALL_START
        if (!bridge.checkParams(method, params)) return
        if (!isAppEnabled()) {
            rejectUnsupported(method)
            return
        }
        try {
            val activity = viewHolder?.view
            val appId = viewHolder?.getStartTime()
            // If the view or the id is missing, startCall is skipped and no reply is sent.
            if (activity != null && appId != null) {
                AnalyticsLogger.getApi().startCall(appId, activity)
            }
        } catch (ex: JSONException) {
            bridge.sendException(JsApiMethodType.CALL_START, ex)
        }
    }

    fun callJoin(params: String?) {
        UiRouterFeature.setBridge(bridge)

        // Returns with no reply when there is no view holder, before params are even checked.
        val appId = viewHolder?.getStartTime() ?: return
        val method = JsApiMethodType.CALL_JOIN
        if (!bridge.checkParams(method, params)) return
        if (!isAppEnabled()) {
            rejectUnsupported(method)
            return
        }

        // optString gives an empty string for an absent key, so a missing join_link and an empty
        // one both end in MISSING_PARAMS.
        val joinLink =
            if (params == null) null else JSONObject(params).optString("join_link")
        if (joinLink.isNullOrEmpty()) {
            bridge.sendError(method, VkAppsErrors.Client.MISSING_PARAMS)
            return
        }

        // Refuses with CUSTOM_ERROR while the service reports an active call.
        if (AnalyticsLogger.getService().hasActiveCall()) {
            bridge.sendError(method, VkAppsErrors.Client.CUSTOM_ERROR)
            return
        }
        // The first callback joins with the id, the link and UiRouterFeature; the second replies
        // USER_DENIED.
        AnalyticsLogger.getService().requestJoin(
            { AnalyticsLogger.getService().joinGroup(appId, joinLink, UiRouterFeature) },
            { bridge.sendError(JsApiMethodType.CALL_JOIN, VkAppsErrors.Client.USER_DENIED) }
        )
    }

    fun callGetStatus(params: String?) {
        UiRouterFeature.setBridge(bridge)
        val method = JsApiMethodType.CALL_GET_STATUS
        if (!bridge.checkParams(method, params)) return
        if (!isAppEnabled()) {
            rejectUnsupported(method)
            return
        }

        // A null viewHolder already fails isAppEnabled, so this guard only narrows the type.
        val bridgeContext = viewHolder ?: return
        val id = bridgeContext.getStartTime()
        // For example, the reply is {"is_active": false, "result": true} when the service reports
        // no activity for this id.
        val data = JSONObject().apply {
            put(KEY_IS_ACTIVE, AnalyticsLogger.getService().isActive(id))
            put(KEY_RESULT, true)
        }
        bridge.sendResult(method, data)
    }

    /**
     * A missing holder or web app counts as unsupported.
     */
    private fun isAppEnabled(): Boolean = viewHolder?.getWebApp()?.isCallSupported ?: false

    private fun rejectUnsupported(type: JsApiMethodType) {
        bridge.sendError(type, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
    }

    private companion object {
        const val KEY_IS_ACTIVE = "is_active"
        const val KEY_RESULT = "result"
    }
}
