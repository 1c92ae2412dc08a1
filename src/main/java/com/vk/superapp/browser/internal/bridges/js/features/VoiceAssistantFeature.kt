/*
 * Forwards a voice assistant event from the page to a deep link. It reads event_name and an
 * optional Base64 event_data, builds a query from them and opens it through the deep link bridge.
 * Parse and decode failures come back as errors, and a missing host context comes back as
 * unavailable.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.util.Base64
import app.bridge.api.CommandValidator
import app.connect.SuperappBridgeRegistry
import com.vk.core.extensions.optStringOrNull
import com.vk.superapp.browser.internal.bridges.JsApiMethodType.VOICE_ASSISTANT_PERFORM_EVENT
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException
import org.json.JSONObject

internal class VoiceAssistantFeature(private val bridge: JsApiBridge) {

  fun performVoiceEvent(jsonString: String?) {
    val method = VOICE_ASSISTANT_PERFORM_EVENT
    if (bridge.isBlocked(method)) return
    if (!bridge.validate(
        methodType = method,
        jsonString = jsonString
      )
    ) return

    if (jsonString == null) {
      bridge.sendEventFailed(
        methodType = method,
        error = VkAppsErrors.Client.MISSING_PARAMS
      )
      return
    }

    try {
      val jsonObject = JSONObject(jsonString)

      // getString throws JSONException when event_name is absent, and Base64.decode throws
      // IllegalArgumentException on bad input; both are caught below.
      val event = jsonObject.getString("event_name")
      val dataRaw: String? = jsonObject.optStringOrNull("event_data")
      val data = dataRaw?.let {
        val dataBytesArray = Base64.decode(it, Base64.DEFAULT)
        String(dataBytesArray)
      }

      // The decoded data is appended without URL encoding. For example, event_name "x" with
      // event_data "YWJj" gives a query ending in event_name=x&event_data=abc.
      val eventDataUrl = if (data != null) "&event_data=$data" else ""
      val url = "vk.me/jalvidex?event_name=$event${eventDataUrl}"

      val context = bridge.hostContext()
      if (context == null) {
        bridge.sendUnavailable(method)
        return
      }

      // If no deep link bridge is registered, nothing opens, but success is still sent.
      SuperappBridgeRegistry.deepLinkBridge?.openLink(
        context = context,
        url = url
      )
      // Any analytics failure is swallowed, so it cannot replace the success event.
      runCatching {
        bridge.miniAppData()?.analytics?.track(method.methodName(), null)
      }
      bridge.sendEventSuccess(
        methodType = method,
        jsonData = CommandValidator.EmptyResult.toJson()
      )
    } catch (e: JSONException) {
      bridge.sendError(
        methodType = method,
        throwable = e
      )
    } catch (e: IllegalArgumentException) {
      bridge.sendError(
        methodType = method,
        throwable = e
      )
    }
  }
}
