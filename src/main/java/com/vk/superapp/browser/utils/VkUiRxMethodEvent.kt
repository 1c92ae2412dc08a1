package com.vk.superapp.browser.utils

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import org.json.JSONObject

/**
 * A method result that arrives from outside the page (another screen) and is sent to it.
 */
class VkUiRxMethodEvent(val method: JsApiMethodType, val data: JSONObject)
