package com.vk.tv.features.playlists.content

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

/**
 * The focus direction is never read.
 */
@OptIn(ExperimentalComposeUiApi::class)
private class ExitFocusHandler(private val columnFocusRequester: FocusRequester) :
    (FocusDirection) -> FocusRequester {
    /**
     * Every direction gets the same result: saveFocusedChild() is called on the column requester, then
     * Default is returned.
     */
    override fun invoke(focusDirection: FocusDirection): FocusRequester {
        columnFocusRequester.saveFocusedChild()
        return FocusRequester.Default
    }
}
