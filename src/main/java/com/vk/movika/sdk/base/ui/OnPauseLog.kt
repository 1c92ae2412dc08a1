package com.vk.movika.sdk.base.ui

/**
 * Yields a constant log text for pause handling, as a no-argument function.
 */
private object OnPauseLog : () -> String {
    override fun invoke(): String = "onPause"
}
