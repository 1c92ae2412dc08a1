/*
 * Requests focus on the wrapped requester only when canRequestFocus reports true; otherwise
 * execute returns without doing anything.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.ui.focus.FocusRequester
import com.vk.tv.utils.canRequestFocus

class CloseFocusRequest(
    private val closeDescriptionFocusRequester: FocusRequester,
) {
    suspend fun execute() {
        if (closeDescriptionFocusRequester.canRequestFocus()) {
            closeDescriptionFocusRequester.requestFocus()
        }
    }
}
