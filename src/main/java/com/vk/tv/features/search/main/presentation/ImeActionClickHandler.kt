/*
 * Click callback that forwards every press to onAction as SearchIntent.Cancel.
 */
package com.vk.tv.features.search.main.presentation

internal class ImeActionClickHandler(
    private val onAction: (SearchIntent) -> Unit,
) : () -> Unit {
    override fun invoke() = onClick()

    fun onClick() {
        onAction(SearchIntent.Cancel)
    }
}
