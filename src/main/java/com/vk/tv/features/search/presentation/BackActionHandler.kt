/*
 * Zero-argument callback that, each time it is invoked, forwards ClearHistoryAction to the
 * supplied onAction sink.
 */
package com.vk.tv.features.search.presentation

internal class BackActionHandler(
    private val onAction: (SearchAction) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onBackPressed()
    }

    private fun onBackPressed() {
        onAction(ClearHistoryAction)
    }
}
