/*
 * Handles a mini app's request to show a story box. showStoryBox returns early without any reply
 * when no app data is attached or the command is blocked or fails validation. Otherwise it parses
 * the event, builds StoryBoxParams through buildStoryBox, and either answers success at once or
 * hands the box to the story bridge. Each outcome after those early returns reaches the page as a
 * success, a failure code or a JSON error.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.api.dto.story.DrabeNoBox
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.browser.internal.utils.withLifecycle
import com.vk.superapp.core.errors.VkAppsErrors
import app.connect.SuperappBridgeRegistry
import models.StoryBoxParams
import org.json.JSONException
import org.json.JSONObject
import app.bridge.api.CommandValidator
import app.miniapp.view.MiniAppScreen

class StoryBoxFeature(private val bridge: JsApiBridge) {

    @Suppress("ReturnCount")
    fun showStoryBox(event: String?) {
        val app = bridge.miniAppData ?: return
        if (bridge.isCommandBlocked(JsApiMethodType.SHOW_STORY_BOX)) return
        if (!bridge.validateCommand(JsApiMethodType.SHOW_STORY_BOX, event)) return
        if (event == null) {
            bridge.sendEventFailed(JsApiMethodType.SHOW_STORY_BOX, VkAppsErrors.Client.MISSING_PARAMS)
            return
        }
        try {
            val json = JSONObject(event)
            val storyBox = buildStoryBox(json, app)
            // When the view already allows this box, success is sent without calling the story
            // bridge at all.
            if (app.view.isAllowed(storyBox)) {
                bridge.sendEventSuccess(JsApiMethodType.SHOW_STORY_BOX, CommandValidator.successResponse())
                return
            }
            // a failed analytics call does not change the result of an opened box
            SuperappBridgeRegistry.superappStoryBridge.openStoryBox(json, storyBox)?.withLifecycle(app.view)?.let {
                // Runs only when openStoryBox and withLifecycle both return non-null; a null from
                // either falls to the elvis branch and is reported as UNSUPPORTED_PLATFORM.
                bridge.sendEventSuccess(JsApiMethodType.SHOW_STORY_BOX, CommandValidator.successResponse())
                runCatching {
                    app.analytics?.track(JsApiMethodType.SHOW_STORY_BOX.method, null)
                }
            } ?: bridge.sendEventFailed(JsApiMethodType.SHOW_STORY_BOX, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
        } catch (e: JSONException) {
            // Covers both a malformed event string and any JSONException thrown while parsing the
            // box in buildStoryBox.
            bridge.sendError(JsApiMethodType.SHOW_STORY_BOX, e)
        }
    }

    /**
     * A missing request_id does not throw: optString returns its default. startTime is taken from
     * app.timestamp and appId from app.userId.
     */
    @Throws(JSONException::class)
    fun buildStoryBox(json: JSONObject, app: MiniAppScreen.MiniAppData) = StoryBoxParams(
        storyBox = DrabeNoBox.parse(json),
        startTime = app.timestamp,
        appId = app.userId,
        requestId = json.optString("request_id")
    )
}
