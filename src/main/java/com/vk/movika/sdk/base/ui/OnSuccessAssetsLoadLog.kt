package com.vk.movika.sdk.base.ui

/**
 * Yields a constant log text for asset-load success, as a no-argument function.
 */
private object OnSuccessAssetsLoadLog : () -> String {
    override fun invoke(): String = "onSuccessAssetsLoad"
}
