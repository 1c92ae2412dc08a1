/*
 * Maps a boolean to a search intent: true sends SearchIntent.Retry and false sends
 * SearchIntent.Clear, whether called through invoke or onValueChanged.
 */
package com.vk.tv.features.search.main.presentation

/**
 * Handles boolean state changes for search
 */
internal class BooleanChangeHandler(
    private val onAction: (SearchIntent) -> Unit,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) = onValueChanged(value)

    fun onValueChanged(value: Boolean) {
        if (value) {
            onAction(SearchIntent.Retry)
        } else {
            onAction(SearchIntent.Clear)
        }
    }
}
