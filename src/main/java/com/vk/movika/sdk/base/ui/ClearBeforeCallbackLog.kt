/*
 * Yields a constant log text for the clear step, as a no-argument function.
 */
package com.vk.movika.sdk.base.ui

private object ClearBeforeCallbackLog : () -> String {
    override fun invoke(): String = "clear: before CALLBACK"
}
