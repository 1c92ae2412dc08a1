package com.vk.tv.presentation.common.compose.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged

/**
 * [onFocusChanged] is invoked with the [FocusRequester] of the element that gained focus
 * [requester] is the last [FocusRequester] registered with `withRequester = true`
 */
class TvFocusRequester(
    private val onFocusChanged: (FocusRequester) -> Unit,
) {
    var requester: FocusRequester? = null
        private set

    /**
     * Each call adds a focus listener; passing withRequester also makes this requester the one
     * exposed through requester.
     */
    fun Modifier.withFocusRequester(
        focusRequester: FocusRequester,
        withRequester: Boolean = false,
    ): Modifier {
        if (withRequester) {
            // This is assigned while the modifier is built during composition, so with several
            // flagged calls the last one composed wins.
            requester = focusRequester
        }
        return this
            .onFocusChanged { focusState ->
                if (focusState.isFocused) {
                    // This runs only when focus is gained, not lost.
                    this@TvFocusRequester.onFocusChanged(focusRequester)
                }
            }
    }
}
