package com.vk.superapp.base.js.bridge

/**
 * A method of the JS bridge, by the name the web side calls it with.
 */
class JsMethod(val name: String)
