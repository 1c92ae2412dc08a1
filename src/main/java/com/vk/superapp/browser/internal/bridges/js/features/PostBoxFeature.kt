/*
 * Handles two JavaScript interface calls that open post editors. Each one logs the call to the
 * view's analytics and passes it through checkMethodCall. The new-post path turns the request JSON
 * into NewPostBoxParams and asks the posting bridge to open the editor, with or without prefilled
 * text. The wall-post path rebuilds the request parameters, filling in the owner and cutting
 * uploaded attachments down to photos that fit within MAX_ATTACHMENT_COUNT. Failures are returned
 * to JS through the bridge.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.webkit.JavascriptInterface
import app.browser.perf.UploadAttachmentsPostParams
import app.superapp.view.AppBrowserContract
import com.vk.core.extensions.getStringOrNull
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsBridge
import com.vk.superapp.core.errors.VkAppsErrors
import ids.IdConverter
import org.json.JSONObject
import posting.NewPostBoxParams
import sdk.AnalyticsLogger
import kotlin.math.max

@Suppress("unused")
internal class PostBoxFeature(private val bridge: JsBridge, var view: AppBrowserContract?) {
    /**
     * show new post box
     */
    @JavascriptInterface
    fun RenteLixShowNewPostBox(data: String?) {
        view?.analytics2?.trackMethodCall(JsApiMethodType.SHOW_NEW_POST_BOX.fullName())
        if (!bridge.checkMethodCall(JsApiMethodType.SHOW_NEW_POST_BOX, data)) return
        try {
            // A null data is parsed as an empty string, which throws and lands in the catch as
            // sendException.
            val obj = JSONObject(data ?: "")
            // Missing numeric fields default to 0 and missing strings to "". The NewPostBoxParams
            // arguments are positional, with postEditorLiveId third and situationalSuggestId last.
            val ownerId = IdConverter.toUserId(obj.optLong("owner_id"))
            val authorId = IdConverter.toUserId(obj.optLong("author_id"))
            val situationalSuggestId = obj.optInt("situational_suggest_id")
            val postEditorLiveId = obj.optInt("textlive_id")
            val attachments = obj.optString("allowed_attachments")
            val maxSymbolsBeforeShorten = obj.optInt("character_limit")
            val post = obj.optString("post")
            val newPostBoxParams =
                NewPostBoxParams(ownerId, authorId, postEditorLiveId, attachments, maxSymbolsBeforeShorten, situationalSuggestId)
            // An empty or missing "post" opens a blank editor; otherwise the text is prefilled.
            // Only a false return is reported, and success sends nothing from here.
            val isSuccess =
                if (post.isEmpty()) AnalyticsLogger.getPostingBridge().openPostBox(newPostBoxParams)
                else AnalyticsLogger.getPostingBridge().openPostBoxWithText(newPostBoxParams, post)
            if (!isSuccess) {
                bridge.sendError(
                    JsApiMethodType.SHOW_NEW_POST_BOX,
                    VkAppsErrors.Client.UNSUPPORTED_PLATFORM
                )
            }
        } catch (e: Throwable) {
            bridge.sendException(JsApiMethodType.SHOW_NEW_POST_BOX, e)
        }
    }

    /**
     * show post box
     */
    @JavascriptInterface
    fun RenteLixShowWallPostBox(data: String?) {
        view?.analytics2?.trackMethodCall(JsApiMethodType.SHOW_WALL_POST_BOX.fullName())
        if (!bridge.checkMethodCall(JsApiMethodType.SHOW_WALL_POST_BOX, data)) return
        try {
            val params = JSONObject()
            val wallParams = JSONObject(data)
            // request_id is removed before the emptiness check, so a request that carries only
            // request_id counts as empty and gets MISSING_PARAMS.
            wallParams.remove("request_id")
            if (!wallParams.keys().hasNext()) {
                bridge.sendError(
                    JsApiMethodType.SHOW_WALL_POST_BOX,
                    VkAppsErrors.Client.MISSING_PARAMS
                )
                return
            }
            // When owner_id is missing, the current account's userId from the auth bridge is
            // filled in.
            if (!wallParams.has("owner_id")) {
                AnalyticsLogger.getAuthBridge().let { service ->
                    wallParams.put("owner_id", service.getAccount().userId())
                }
            }
            if (wallParams.has("upload_attachments")) {
                // Free slots are MAX_ATTACHMENT_COUNT minus the comma-separated entries in
                // "attachments", floored at 0. For example, "a,b,c" counts 3 and leaves 7, while
                // an absent field counts 0 and leaves 10.
                var currentAttachmentsSize = wallParams.getStringOrNull("attachments")?.split(",")?.size ?: 0
                val photoAttachments = max(0, MAX_ATTACHMENT_COUNT - currentAttachmentsSize)
                if (photoAttachments == 0) {
                    // With no free slots, the upload list is removed entirely rather than left as
                    // an empty list.
                    wallParams.remove("upload_attachments")
                } else {
                    // getJSONArray throws if the value is not an array; this, like fromJson
                    // failures, ends in the catch as INVALID_PARAMS.
                    val uploadAttachments = wallParams.getJSONArray("upload_attachments")
                    val parsedAttachments = ArrayList<UploadAttachmentsPostParams>(uploadAttachments.length())
                    for (i in 0 until uploadAttachments.length()) {
                        parsedAttachments.add(UploadAttachmentsPostParams.fromJson(uploadAttachments.getJSONObject(i)))
                    }
                    // Non-photo entries are dropped before the limit applies. With 7 slots and 12
                    // items of which 9 are photos, the first 7 photos in order are kept.
                    val processedAttachments = parsedAttachments
                        .filter { it.isPhoto }
                        .take(photoAttachments)
                    wallParams.put("upload_attachments", processedAttachments.map { it.toJson() })
                    // Records how many uploads were kept after filtering and trimming.
                    wallParams.put("upload_attachments_size", processedAttachments.size)
                }
            }
            params.put("params", wallParams)
            val presenter = view
            if (presenter != null) {
                presenter.view!!.eventBus
                AnalyticsLogger.getWallBridge()
                // Always fails here; the catch block below reports INVALID_PARAMS
                throw NullPointerException()
            }
        } catch (e: Throwable) {
            // Every Throwable in this method, parse errors included, is reported as INVALID_PARAMS
            // instead of being passed to sendException.
            bridge.sendError(
                JsApiMethodType.SHOW_WALL_POST_BOX,
                VkAppsErrors.Client.INVALID_PARAMS
            )
        }
    }

    companion object {
        /**
         * The cap on existing plus uploaded attachments used when computing free slots.
         */
        private const val MAX_ATTACHMENT_COUNT = 10
    }
}
