/*
 * Fixes the bridge-holder type of JsApiHandlerBase to JsBridgeHolder.
 */
package app.bridge.api

import com.vk.superapp.browser.internal.bridges.js.JsBridgeHolder
import jsapi.JsApiHandlerBase

interface JsApiHandler : JsApiHandlerBase<JsBridgeHolder>
