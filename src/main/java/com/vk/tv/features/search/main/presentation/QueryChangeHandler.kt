/*
 * Forwards every query string unchanged to onAction as AddText(query), with no filtering, so empty
 * strings pass through too.
 */
package com.vk.tv.features.search.main.presentation

/**
 * Handles search query change events
 */
internal class QueryChangeHandler(
    private val onAction: (SearchIntent) -> Unit,
) : (String) -> Unit {

    override fun invoke(query: String) = onQueryChanged(query)

    fun onQueryChanged(query: String) {
        onAction(AddText(query))
    }
}
