/*
 * Zero-argument callback that forwards an AddQueryAction carrying a single space character.
 */
package com.vk.tv.features.search.presentation

internal class SpaceActionHandler(
    private val onAction: (SearchAction) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onSpaceEntered()
    }

    private fun onSpaceEntered() {
        onAction(
            AddQueryAction(" "),
        )
    }
}
