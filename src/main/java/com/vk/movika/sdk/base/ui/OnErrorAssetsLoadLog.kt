package com.vk.movika.sdk.base.ui

/**
 * Yields a constant log text for asset-load failure, as a no-argument function.
 */
private object OnErrorAssetsLoadLog : () -> String {
    override fun invoke(): String = "onErrorAssetsLoad"
}
