/*
 * Handles the SHOW_CLIP_BOX bridge method and the clip upload events that follow it. showClipBox
 * parses the request JSON, asks the clips logger to show the box, and reports UNSUPPORTED_PLATFORM
 * or a JSON failure back through the bridge. The first call that finds a presenter subscribes to
 * the shared browser event stream, and that subscription is disposed with the view. Incoming clip
 * events are filtered by app id. Uploads are tracked in activeClips from start to finish, and each
 * event is routed to a handler that sends an attach result or an error to the web app.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import app.superapp.view.AppBrowserContract
import bridges.AnalyticsLogger
import com.vk.superapp.api.dto.clips.WebClipBox
import com.vk.superapp.browser.internal.bridges.ApiBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsBridge
import com.vk.superapp.browser.internal.utils.disposeOnRemoved
import com.vk.superapp.browser.utils.BrowserEvents
import com.vk.superapp.browser.utils.ClipAttachEvent
import com.vk.superapp.browser.utils.UploadErrorEvent
import com.vk.superapp.browser.utils.UploadFailureEvent
import com.vk.superapp.browser.utils.UploadResultEvent
import com.vk.superapp.browser.utils.VkUiRxClipEvent
import com.vk.superapp.browser.utils.VkUiUploadFailureType
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException
import org.json.JSONObject

internal class ClipBoxFeature(
    private val bridge: JsBridge
) {
    /**
     * Holds (appId, requestId) pairs for uploads that have started but not finished.
     * shouldHandleEvent uses it to drop DELETED failures for untracked uploads. Adding the same
     * pair twice has no effect because it is a set.
     */
    private val activeClips = HashSet<Pair<Long, String>>()
    /**
     * Set only when the full show chain succeeds and cleared when an upload starts. While it is
     * true, repeat showClipBox calls return before startRequest, so they get no response.
     */
    private var clipBoxShown: Boolean = false
    /**
     * Makes sure each instance subscribes to the event stream at most once.
     */
    private var listening: Boolean = false

    fun showClipBox(data: String?) {
        val contract = bridge.presenter() ?: return
        // Subscription happens before the clipBoxShown check, so even a suppressed call makes sure
        // events are being listened to.
        subscribeToEvents(contract)

        if (clipBoxShown) {
            return
        }

        val type = JsApiMethodType.SHOW_CLIP_BOX
        // When startRequest refuses the request, nothing is sent.
        if (!bridge.startRequest(type, data)) return
        if (data == null) {
            bridge.sendError(type, VkAppsErrors.Client.MISSING_PARAMS)
            return
        }

        try {
            val json = JSONObject(data)
            // optString does not throw on a missing key, so a request without request_id is still
            // passed on.
            val requestId = json.optString("request_id")
            val box = WebClipBox.parse(json)

            // UNSUPPORTED_PLATFORM is sent if showClipBox yields null, if the tracking call yields
            // null, or if the view chain yields null. A throwing tracking call is ignored. Only a
            // non-null end result marks the box as shown.
            if (
                AnalyticsLogger.clips()
                    .showClipBox(box, contract.appId(), requestId)
                    ?.disposeOnRemoved(contract.view)
                    ?.let {
                        try {
                            contract.analytics2.trackMethodCall(type.methodName())
                        } catch (e: Throwable) {
                            Unit
                        }
                    }
                    ?.also {
                        clipBoxShown = true
                    } == null
            ) {
                bridge.sendError(
                    JsApiMethodType.SHOW_CLIP_BOX,
                    VkAppsErrors.Client.UNSUPPORTED_PLATFORM
                )
            }

        } catch (e: JSONException) {
            // Only JSONException is caught here; any other exception propagates to the caller.
            bridge.sendException(JsApiMethodType.SHOW_CLIP_BOX, e)
        }
    }

    private fun subscribeToEvents(contract: AppBrowserContract) {
        if (listening) {
            return
        }

        BrowserEvents.instance()
            .events()
            .ofType(VkUiRxClipEvent::class.java)
            .subscribe(::handleEvents)
            .disposeOnRemoved(contract.view)

        listening = true
    }

    private fun handleClipAttach(event: ClipAttachEvent) {
        if (event.requestId().isEmpty()) return

        val type = JsApiMethodType.SHOW_CLIP_BOX
        // If the bridge holds a different pending request id, a new request is started with the
        // event's id so the success is attributed to it. For example, an event "abc" while the
        // bridge holds "xyz" starts a request with {"request_id":"abc"}.
        if (bridge.requestId(type) != event.requestId()) {
            bridge.startRequest(
                type,
                JSONObject().put("request_id", event.requestId()).toString()
            )
        }

        bridge.sendEventSuccess(
            type,
            event.response().eventName(),
            JSONObject()
                .put("clip_id", event.clipId())
                .put("clip_owner_id", event.clipOwnerId())
        )
    }

    /**
     * Maps the failure type to a client error: CANCELLED and DELETED become USER_DENIED, and ERROR
     * becomes UNKNOWN_ERROR. The request id is passed explicitly instead of relying on the
     * bridge's current request.
     */
    @Suppress("UNUSED_VARIABLE")
    private fun handleUploadResult(event: UploadResultEvent) {
        if (event.requestId().isEmpty()) {
            return
        }

        val error = when (val result = event.result()) {
            is UploadFailureEvent -> {
                when (result.failureType()) {
                    VkUiUploadFailureType.CANCELLED -> VkAppsErrors.Client.USER_DENIED
                    VkUiUploadFailureType.DELETED -> VkAppsErrors.Client.USER_DENIED
                    VkUiUploadFailureType.ERROR -> VkAppsErrors.Client.UNKNOWN_ERROR
                }
            }
        }

        @Suppress("KotlinConstantConditions")
        when (val result = event.result()) {
            is UploadFailureEvent -> bridge.sendError(
                JsApiMethodType.SHOW_CLIP_BOX,
                error,
                null,
                null,
                event.requestId()
            )
        }
    }

    /**
     * Every upload error gets the same generic error data, addressed to the event's request id.
     */
    private fun handleUploadError(event: UploadErrorEvent) {
        if (event.requestId().isEmpty()) {
            return
        }

        bridge.sendErrorData(
            JsApiMethodType.SHOW_CLIP_BOX,
            ApiBridge.errorData(),
            event.requestId()
        )
    }

    /**
     * Filtering comes first, then active-upload bookkeeping, then dispatch by event type. An event
     * flagged as both started and finished is added and then removed again.
     */
    private fun handleEvents(event: VkUiRxClipEvent) {
        if (!shouldHandleEvent(event)) {
            return
        }

        if (event.isUploadStarted()) {
            // Starting an upload allows the next showClipBox call to show the box again.
            clipBoxShown = false
            activeClips.add(event.appId() to event.requestId())
        }

        if (event.isUploadFinished()) {
            activeClips.remove(event.appId() to event.requestId())
        }

        when (event) {
            is UploadResultEvent -> handleUploadResult(event)
            is UploadErrorEvent -> handleUploadError(event)
            is ClipAttachEvent -> handleClipAttach(event)
        }
    }

    // False means the event is skipped by handleEvents.
    private fun shouldHandleEvent(event: VkUiRxClipEvent): Boolean {
        // With no presenter, every event is dropped.
        val context = bridge.presenter() ?: return false

        if (event.appId() != context.appId()) {
            return false
        }

        // A DELETED failure is skipped unless its pair is in activeClips. For example, app 7 with
        // request "r1" not tracked is dropped, and no USER_DENIED is sent.
        if (event is UploadResultEvent
            && event.result() is UploadFailureEvent
            && (event.result() as UploadFailureEvent).failureType() == VkUiUploadFailureType.DELETED
            && !activeClips.contains(event.appId() to event.requestId())
        ) {
            return false
        }

        return true
    }
}
