package com.vk.tv.features.playlists.content

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

/**
 * The focus direction is never read.
 */
private class ExitFocusHandler(private val columnFocusRequester: FocusRequester) :
    (FocusDirection) -> FocusRequester {
    /**
     * Every direction gets the same result: g() is called on the column requester, then
     * Companion.b() is returned.
     */
    override fun invoke(focusDirection: FocusDirection): FocusRequester {
        columnFocusRequester.g()
        return FocusRequester.Companion.b()
    }
}
