/*
 * Constant log-message supplier that returns the same fixed text on every call.
 */
package com.vk.movika.sdk.base.ui

internal object ClearMessage : () -> String {
    override fun invoke(): String = "clear: "
}
