/*
 * Serves the show-story-box call by building StoryBoxParams from the request. It lets the view
 * handle the box, falls back to AnalyticsLogger, and reports the outcome. Later results come
 * through the BrowserEvents bus, where story box events are filtered to the current app session.
 * Matching events are forwarded to the web app as load-finished events or errors. The bus
 * subscription is made once per instance, on the first showStoryBox call that finds a contract.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.api.dto.story.DrabeNoBox
import com.vk.superapp.browser.internal.bridges.ApiBridge
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsBridge
import com.vk.superapp.browser.internal.utils.bindDisposable
import com.vk.superapp.browser.utils.BrowserEvents
import com.vk.superapp.browser.utils.VkUiRxStoryBoxError
import com.vk.superapp.browser.utils.VkUiRxStoryBoxEvent
import com.vk.superapp.browser.utils.VkUiRxStoryBoxLoadFinished
import com.vk.superapp.core.errors.VkAppsErrors
import app.superapp.view.AppBrowserContract
import logging.AnalyticsLogger
import models.StoryBoxParams
import org.json.JSONException
import org.json.JSONObject

internal class ProgressActions(private val bridge: JsBridge) {

    /**
     * Set after the first subscription so that repeated showStoryBox calls do not add duplicate
     * bus subscribers; nothing here sets it back to false.
     */
    var eventsSubscribed = false

    /**
     * Handle story box events that belong to the current app
     */
    private fun handleEvents(event: VkUiRxStoryBoxEvent) {
        val contract = bridge.getBrowserContract() ?: return
        // An event belongs to this session when its startTime equals the contract's; events with
        // an empty requestId, or of other subtypes, are dropped.
        if (contract.startTime == event.startTime && event.requestId.isNotEmpty()) {
            when (event) {
                is VkUiRxStoryBoxLoadFinished ->
                    handleLoadFinished(event)
                is VkUiRxStoryBoxError -> handleError(event)
            }
        }
    }

    /**
     * Handle error event
     */
    fun handleError(event: VkUiRxStoryBoxError) {
        val throwable = RuntimeException(event.message)
        // The error is sent under the method type carried by the event, not under a fixed method.
        bridge.sendThrowable(event.type, throwable)
    }

    /**
     * Handle load finished event
     */
    fun handleLoadFinished(event: VkUiRxStoryBoxLoadFinished) {
        bridge.sendEvent(
            JsApiEvent.STORY_BOX_LOAD_FINISHED,
            JSONObject()
                .put("story_id", event.storyId)
                .put("story_owner_id", event.ownerId)
        )
    }

    /**
     * Subscribe to events
     */
    fun subscribeEvents(view: AppBrowserContract) {
        if (!eventsSubscribed) {
            val disposable = BrowserEvents.getInstance().bus
                .ofType(VkUiRxStoryBoxEvent::class.java)
                .subscribe(this::handleEvents)

            disposable.bindDisposable(view.view)
            eventsSubscribed = true
        }
    }

    /**
     * Build story box params
     */
    fun buildStoryParams(json: JSONObject, view: AppBrowserContract): StoryBoxParams {
        // request_id is optional here, and optString gives an empty string when it is absent.
        val requestId = json.optString("request_id")
        return StoryBoxParams(
            storyBox = DrabeNoBox.parse(json),
            appId = view.userId,
            startTime = view.startTime,
            requestId = requestId
        )
    }

    /**
     * Show Story Box
     */
    fun showStoryBox(data: String?) {
        val view = bridge.getBrowserContract() ?: return

        // Subscribing comes before the blocked and validity checks, so even a blocked call starts
        // listening for story box events.
        subscribeEvents(view)

        val method = JsApiMethodType.SHOW_STORY_BOX

        if (bridge.isBlocked(method)) return
        if (!bridge.isValid(method, data)) return
        if (data == null) {
            bridge.sendError(method, VkAppsErrors.Client.MISSING_PARAMS)
            return
        }

        // JSON parse failures below and AnalyticsLogger's load both use this function, so both
        // report through sendThrowable for SHOW_STORY_BOX.
        val errorFunc: (Throwable) -> Unit = { bridge.sendThrowable(method, it) }

        try {
            val json = JSONObject(data)
            val params = buildStoryParams(json, view)
            if (view.view.handleStoryBox(params)) {
                bridge.sendSuccess(method, ApiBridge.build())
            } else {
                // canHandle is true only when loadStoryBox returns non-null and bindDisposable's
                // result is also non-null; this branch sends no success reply itself.
                val canHandle = AnalyticsLogger.getInstance().loadStoryBox(json, params, errorFunc)
                    ?.bindDisposable(view.view) != null

                // The story box counts as shown once it is handled; tracking it in analytics does
                // not change that
                var tracked: Unit? = null
                // An exception while tracking is swallowed.
                if (canHandle) {
                    tracked = Unit
                    try {
                        val analytics = view.analytics
                        if (analytics != null) {
                            analytics.trackMethod(method.fullName, null)
                        }
                    } catch (t: Throwable) {
                    }
                }

                if (tracked == null) {
                    // Reached only when canHandle is false.
                    bridge.sendError(JsApiMethodType.SHOW_STORY_BOX, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
                }
            }
        } catch (exception: JSONException) {
            errorFunc(exception)
        }
    }
}
