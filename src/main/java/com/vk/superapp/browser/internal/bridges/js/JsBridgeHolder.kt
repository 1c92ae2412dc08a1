package com.vk.superapp.browser.internal.bridges.js

/**
 * A JS bridge with the name under which the page sees it (window.[name]).
 */
class JsBridgeHolder(val name: String, val bridge: JsApiBridge)
