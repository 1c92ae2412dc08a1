package com.vk.movika.sdk.base.ui

/**
 * Yields a constant log text for resume handling, as a no-argument function.
 */
private object OnResumeLog : () -> String {
    override fun invoke(): String = "onResume"
}
