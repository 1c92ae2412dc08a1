/*
 * Implements the community bridge methods. Most calls log to analytics, start a bridge request,
 * and stop if the bridge refuses it. Work is then handed to the view for add-to-community, to
 * AuthFeature.requestAuth for token requests, or to a VkUiCommand for the widget preview box. The
 * class and its properties are open, so subclasses can supply their own bridge and helper. The
 * companion converts dp to pixels using the system display density.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.content.res.Resources
import android.text.TextUtils
import bridges.AnalyticsLogger
import com.vk.core.extensions.getLongOrNull
import com.vk.core.extensions.getStringIfNotNull
import com.vk.superapp.base.js.bridge.Responses
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsBridge
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ErrorReporter
import com.vk.superapp.common.js.bridge.api.events.AddToCommunity
import com.vk.superapp.js.bridge.events.EventNames
import kotlin.math.floor
import org.json.JSONException
import org.json.JSONObject
import specs.CommunityEventSpec

internal open class CommunityFeatures(
    open val bridge: JsBridge,
    open val helper: AuthFeature
) {
    fun addToCommunity(data: String?) {
        // Logging happens before startEventRequest, so the call is logged even when the request is
        // rejected.
        bridge.presenter()?.analytics2?.logMethodCall("RenteLixAddToCommunity")

        val eventSpec = AddToCommunityEvent()
        if (!bridge.startEventRequest(data, eventSpec)) return
        bridge.presenter()?.view?.showAddToCommunity()
    }

    fun getCommunityAuthToken(data: String) {
        bridge.presenter()?.analytics2?.logMethodCall(JsApiMethodType.GET_COMMUNITY_AUTH_TOKEN.methodName())
        val type = JsApiMethodType.GET_COMMUNITY_AUTH_TOKEN
        if (bridge.startRequest(type, data)) {
            // The flag is set to true so that requestAuth is asked to check the group id
            // parameter.
            helper.requestAuth(data, checkGroupIdParam = true, type)
        }
    }

    fun getCommunityToken(data: String?) {
        bridge.presenter()?.analytics2?.logMethodCall(JsApiMethodType.GET_COMMUNITY_TOKEN.methodName())
        val type = JsApiMethodType.GET_COMMUNITY_TOKEN
        if (bridge.startRequest(type, data)) {
            if (data == null) {
                bridge.sendError(type, VkAppsErrors.Client.MISSING_PARAMS)
            } else {
                // Passes the same true flag as getCommunityAuthToken, as the second argument.
                helper.requestAuth(data, true, type)
            }
        }
    }

    fun getGroupInfo(data: String?) {
        // Null data returns before logging and sends no response at all.
        data ?: return
        bridge.presenter()?.analytics2?.logMethodCall(JsApiMethodType.GET_GROUP_INFO.methodName())
        if (bridge.startRequest(JsApiMethodType.GET_GROUP_INFO, data)) {
            try {
                val reqData = JSONObject(data)
                // A single group_id becomes a one-element list; a missing one becomes an empty
                // list.
                val groupID = reqData.getLongOrNull("group_id")?.let { listOf(it) } ?: emptyList()
                // Splits group_ids on commas, trims each part and drops parts that are not
                // numbers. For example, "1, x,3" gives [1, 3]. The result is null if no part
                // parses.
                val groupIds =
                    reqData.getStringIfNotNull("group_ids")?.split(",")
                        ?.mapNotNull { it.trim().toLongOrNull() }
                        ?.takeIf { it.isNotEmpty() }

                AnalyticsLogger.api()
            } catch (e: Exception) {
                // Any exception is answered with INVALID_PARAMS and also reported.
                bridge.sendError(
                    JsApiMethodType.GET_GROUP_INFO,
                    VkAppsErrors.Client.INVALID_PARAMS
                )
                ErrorReporter.logError(e)
            }
        }
    }

    /**
     * A malformed non-empty data string throws JSONException out of this method, because it is not
     * caught here.
     */
    @Throws(JSONException::class)
    fun showWidgetPreviewBox(data: String?) {
        if (bridge.startRequest(JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX, data)) {
            bridge.presenter()?.let { contract ->
                val app = contract.application() ?: return
                // Null or empty data gives an empty object. The app fields below overwrite any
                // keys the caller sent with the same names.
                val json = if (TextUtils.isEmpty(data)) JSONObject() else JSONObject(data)
                json.put("app_id", app.id)
                json.put("app_name", app.title)
                // The icon URL is requested at 48 dp, converted to pixels for the current density.
                json.put("app_icon", app.getIconUrl(dpToPx(48)))
                // If there is no config or no such command, nothing runs and no response is sent.
                contract.config?.command(VkUiCommand.COMMUNITY_WIDGET_PREVIEW_BOX)
                    ?.execute(json.toString())
            }
        }

    }

    /**
     * Supplies the event name and the error wrapper that startEventRequest uses for
     * add-to-community.
     */
    internal class AddToCommunityEvent : CommunityEventSpec {
        override val event: EventNames = EventNames.AddToCommunity

        override fun createError(data: Responses.ClientError): AddToCommunity.Error {
            return AddToCommunity.Error(error = data)
        }
    }

    companion object {
        /**
         * Read on every access from the system resources rather than from an activity context.
         */
        private val density: Float
            get() = Resources.getSystem().displayMetrics.density

        private fun dpToPx(dp: Int): Int {
            // Rounds down. For example, 48 dp at density 2.625 gives 126.0, which becomes 126, and
            // at density 1.5 it gives 72.
            return floor(dp.toDouble() * density).toInt()
        }
    }
}
