/*
 * Maps a Boolean flag to an action: true forwards FocusSearchAction, and false forwards
 * RetryAction.
 */
package com.vk.tv.features.search.presentation

internal class ToggleHandler(
    private val onAction: (SearchAction) -> Unit,
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        onToggled(enabled)
    }

    private fun onToggled(enabled: Boolean) {
        onAction(if (enabled) FocusSearchAction else RetryAction)
    }
}
