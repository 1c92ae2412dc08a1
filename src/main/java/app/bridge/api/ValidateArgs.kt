package app.bridge.api

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge

/**
 * Checks a bridge call's arguments as [JsApiBridge.validate] does; false after the page got the
 * failure.
 */
fun JsApiBridge.validateArgs(methodType: JsApiMethodType, data: String?): Boolean = validate(methodType, data)
