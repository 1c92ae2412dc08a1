package com.vk.movika.sdk.base.ui

/**
 * Yields a constant log text for destroy handling, as a no-argument function.
 */
private object OnDestroyLog : () -> String {
    override fun invoke(): String = "onDestroy"
}
