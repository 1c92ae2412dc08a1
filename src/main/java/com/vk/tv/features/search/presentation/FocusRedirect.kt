/*
 * Moves focus to the keyboard requester, but only when the current requester equals the videos
 * requester; in every other case it does nothing.
 */
package com.vk.tv.features.search.presentation

import androidx.compose.ui.focus.FocusRequester

internal fun redirectFocus(
    currentFocusRequester: FocusRequester,
    videosFocusRequester: FocusRequester,
    keyboardFocusRequester: FocusRequester
) {
    if (currentFocusRequester == videosFocusRequester) {
        keyboardFocusRequester.requestFocus()
    }
}
