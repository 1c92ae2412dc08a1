package com.vk.movika.sdk.base.ui

/**
 * Yields a constant log text for a play request, as a no-argument function.
 */
private object PlayLog : () -> String {
    override fun invoke(): String = "play"
}
