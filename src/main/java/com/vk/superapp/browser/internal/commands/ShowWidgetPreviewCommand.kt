/*
 * Opens a community widget preview box for the SHOW_COMMUNITY_WIDGET_PREVIEW_BOX bridge call.
 * execute parses the call arguments, then combines the widget preview request and the group lookup
 * through Single.zip. When both succeed, it passes their results and the parsed fields to the
 * router bridge together with REQUEST_CODE_ADD_WIDGET. Bad arguments and failed requests both
 * reply with INVALID_PARAMS.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.rxjava3.core.Single
import app.connect.SuperappBridgeRegistry
import routing.CommunityWidgetPreviewData

internal class ShowWidgetPreviewCommand : BaseJsCommand() {
    override fun execute(args: String?) {
        try {
            // Each of the six fields is required; a missing key or wrong type makes its getter
            // throw JSONException, which is caught below and answered with INVALID_PARAMS.
            val json = JSONObject(args)
            val groupId = json.getLong("group_id")
            val type = json.getString("type")
            val code = json.getString("code")
            val appId = json.getLong("app_id")
            val appName = json.getString("app_name")
            val appAvatar = json.getString("app_icon")

            val disposables = uiRouter
            // The requests start only when uiRouter exists, so the subscription can be held there;
            // otherwise the call gets no reply.
            if (disposables != null) {
                val observable = Single
                    .zip(
                        SuperappBridgeRegistry.getUiRouterBridge().getApp().getWidgetPreview(groupId, appId, code, type),
                        SuperappBridgeRegistry.getUiRouterBridge().getGroups().getGroupById(groupId)
                    ) { info, group ->
                        info to group
                    }
                    .subscribe({ (info, group) ->
                        SuperappBridgeRegistry.routerBridge.showCommunityWidgetPreviewBox(
                            CommunityWidgetPreviewData(
                                info.toString(),
                                appName,
                                appAvatar,
                                group.name,
                                appId,
                                groupId,
                                code,
                                type
                            ),
                            REQUEST_CODE_ADD_WIDGET
                        )
                    }, {
                        // An error from either zipped request lands here, so lookup failures also
                        // reply INVALID_PARAMS.
                        bridge?.sendEventFailed(JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX, VkAppsErrors.Client.INVALID_PARAMS)
                    })
                disposables.add(observable)
            }

        } catch (e: JSONException) {
            bridge?.sendEventFailed(JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    companion object {
        /**
         * Passed as the request code to showCommunityWidgetPreviewBox.
         */
        const val REQUEST_CODE_ADD_WIDGET = 113
    }
}
