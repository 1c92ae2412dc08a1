/*
 * Contract that maps a client error for the given bridge event names to a BridgeMarker.
 */
package app.bridge.api

import app.api.error.ClientError
import com.vk.superapp.js.bridge.events.EventNames
import rentelix.messages.BridgeMarker

interface JsEventHandler {
    val eventNames: EventNames

    fun handleEvent(error: ClientError): BridgeMarker
}
