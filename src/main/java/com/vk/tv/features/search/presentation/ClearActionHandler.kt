/*
 * Zero-argument callback that forwards BackAction to onAction each time it is invoked.
 */
package com.vk.tv.features.search.presentation

internal class ClearActionHandler(
    private val onAction: (SearchAction) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onClear()
    }

    private fun onClear() {
        onAction(BackAction)
    }
}
