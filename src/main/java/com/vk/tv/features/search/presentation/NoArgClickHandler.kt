/*
 * No-argument click callback that always dispatches BackAction to onAction.
 */
package com.vk.tv.features.search.presentation

internal class NoArgClickHandler(
    private val onAction: (SearchAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        onAction(BackAction)
    }
}
