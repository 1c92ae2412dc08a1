/*
 * Performs the same keyboard focus lookup and request as RequestFocusAction, but as a suspend
 * function that must be called from a coroutine.
 */
package com.vk.tv.features.search.main.presentation.searchview

import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

/** Focus request coroutine wrapper */
class RequestFocusCoroutine(
    private val focusMap: FocusRequesterLookup
) {
    
    suspend fun requestFocus() {
        // The safe call skips the request when keyboardFocus has no requester.
        focusMap.findRequester(FocusTargets.keyboardFocus)?.requestFocus()
    }
}
