/*
 * Zero-argument callback that forwards FocusSearchAction to onAction on every invocation.
 */
package com.vk.tv.features.search.presentation

internal class ClickActionHandler(
    private val onAction: (SearchAction) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onTriggered()
    }

    private fun onTriggered() {
        onAction(FocusSearchAction)
    }
}
