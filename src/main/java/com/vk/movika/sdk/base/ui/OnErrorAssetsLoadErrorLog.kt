package com.vk.movika.sdk.base.ui

/**
 * Builds an asset-load error log text that includes the throwable's string form.
 */
private class OnErrorAssetsLoadErrorLog(private val error: Throwable) : () -> String {
    override fun invoke(): String = "onErrorAssetsLoad $error"
}
