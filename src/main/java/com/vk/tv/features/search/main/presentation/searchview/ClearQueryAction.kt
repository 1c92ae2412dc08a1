/*
 * Wraps the search action callback as a no-argument function that sends ClearQuery to it on every
 * call.
 */
package com.vk.tv.features.search.main.presentation.searchview

import com.vk.tv.features.search.main.presentation.ClearQuery
import com.vk.tv.features.search.main.presentation.SearchAction

/** Action that sends the clear query action */
internal class ClearQueryAction(
    private val onAction: (SearchAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        onAction(ClearQuery)
    }
}
