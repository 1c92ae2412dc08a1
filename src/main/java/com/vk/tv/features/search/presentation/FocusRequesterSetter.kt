/*
 * Callable that stores the given FocusRequester in a Compose MutableState, so any composition
 * reading that state sees the newly focused requester and recomposes.
 */
package com.vk.tv.features.search.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

internal class FocusRequesterSetter(
    private val currentFocusRequesterDelegate: MutableState<FocusRequester>
) : (FocusRequester) -> Unit {
    override fun invoke(focusRequester: FocusRequester) {
        (currentFocusRequesterDelegate).value = focusRequester
    }
}
