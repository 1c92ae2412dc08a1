package com.vk.movika.sdk.base.ui

/**
 * Yields a constant log text for a resume ignored during clearing.
 */
private object OnResumeWhileClearingLog : () -> String {
    override fun invoke(): String = "isClearing = true. Ignore onResume"
}
