/*
 * Focus listener that hands the videos requester to the onFocusMove callback when the observed
 * node itself gains focus. Any state change is left to that callback.
 */
package com.vk.tv.features.search.presentation

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState

internal class VideosFocusRequesterAltHandler(
    private val onFocusMove: (FocusRequester) -> Unit,
    private val videosFocusRequester: FocusRequester,
) : (FocusState) -> Unit {

    override fun invoke(state: FocusState) {
        onVideosFocusChanged(state)
    }

    /**
     * Forwards the videos requester only when state.isFocused holds; otherwise nothing is called.
     */
    private fun onVideosFocusChanged(state: FocusState) {
        // isFocused is false when only a descendant holds focus, unlike the hasFocus checks used
        // by the other focus handlers.
        if (state.isFocused) {
            onFocusMove(videosFocusRequester)
        }
    }
}
