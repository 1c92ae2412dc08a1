package com.vk.movika.sdk.base.ui

/**
 * Yields a constant log text for a pause request, as a no-argument function.
 */
private object PauseLog : () -> String {
    override fun invoke(): String = "pause"
}
