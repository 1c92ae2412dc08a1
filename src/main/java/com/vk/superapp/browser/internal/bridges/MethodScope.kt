package com.vk.superapp.browser.internal.bridges

/**
 * An INTERNAL scope accepts every method regardless of the allowed flag.
 */
internal enum class MethodScope {
    INTERNAL,
    PUBLIC;

    // Internal methods are hidden from the public scope
    fun isVisibleFor(method: JsApiMethodType): Boolean = method.scope != INTERNAL || this != PUBLIC

    fun isAllowed(allowed: Boolean): Boolean = allowed || this == INTERNAL
}
