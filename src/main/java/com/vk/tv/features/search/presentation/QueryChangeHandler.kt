/*
 * Forwards each new query text to onAction as an AddQueryAction, passing the string unchanged,
 * even when it is empty.
 */
package com.vk.tv.features.search.presentation

internal class QueryChangeHandler(
    private val onAction: (SearchAction) -> Unit,
) : (String) -> Unit {

    override fun invoke(query: String) {
        onQueryChanged(query)
    }

    private fun onQueryChanged(query: String) {
        onAction(
            AddQueryAction(query),
        )
    }
}
