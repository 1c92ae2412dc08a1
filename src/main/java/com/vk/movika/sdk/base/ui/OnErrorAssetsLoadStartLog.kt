/*
 * Supplies, on invoke, the fixed log text that marks an assets-load error.
 */
package com.vk.movika.sdk.base.ui

internal object OnErrorAssetsLoadStartLog : Function0<String> {
    override fun invoke(): String = "onErrorAssetsLoad"
}
