/*
 * A function wrapper for an optional close lambda; invoking it with a null lambda does nothing.
 */
package com.vk.superapp.browser.internal.ui.sheet

private class CloseCallback(
    private val onClose: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        onClose?.invoke()
    }
}
