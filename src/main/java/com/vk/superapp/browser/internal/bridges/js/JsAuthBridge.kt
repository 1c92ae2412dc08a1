package com.vk.superapp.browser.internal.bridges.js

import app.bridge.api.JsApiEventSender
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import model.AuthInfo

/**
 * The JS bridge of the sign-in pages (password restore, a blocked account): the page's bridge,
 * with the screen's say over what the page's sign-in hands back: [authInfoTransform] turns the
 * page's auth info into the one kept, [credentialsTransform] its credentials, and
 * [banTransform] decides whether a ban is reported.
 */
class JsAuthBridge(
    host: JsApiEventSender,
    val authInfoTransform: (AuthInfo) -> AuthInfo,
    val credentialsTransform: (VkAuthCredentials?) -> VkAuthCredentials?,
    val banTransform: (Boolean) -> Boolean,
) : JsApiBridge(host)
