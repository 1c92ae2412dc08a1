/*
 * Reports an OPEN_EXTERNAL_LINK failure to the JS bridge, wrapping the given map in a JSONObject
 * sent under the state_description key.
 */
package com.vk.superapp.browser.utils

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject

/**
 * Reports a failed [JsApiMethodType.OPEN_EXTERNAL_LINK] call, passing the given
 * values as `state_description`.
 */
fun reportStateError(
    jsApiBridge: JsApiBridge,
    errorType: VkAppsErrors.Client,
    stateDescription: Map<String, Any?>,
) {
    // errorType is passed through unchanged, so the caller chooses which client error is reported.
    jsApiBridge.sendEventFailed(
        type = JsApiMethodType.OPEN_EXTERNAL_LINK,
        errorType = errorType,
        details = "state_description" to JSONObject(stateDescription),
    )
}
