/*
 * Holds an error and builds the assets-load failure log text from its string form only when
 * invoked.
 */
package com.vk.movika.sdk.base.ui

private class OnErrorAssetsLoadMessage(
    private val error: Throwable
) : () -> String {
    override fun invoke(): String {
        return "onErrorAssetsLoad $error"
    }
}
