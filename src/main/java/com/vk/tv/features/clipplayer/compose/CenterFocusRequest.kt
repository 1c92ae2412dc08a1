/*
 * Moves focus to whatever component the wrapped requester is attached to.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.ui.focus.FocusRequester

class CenterFocusRequest(
    private val centerFocusRequester: FocusRequester,
) {
    fun execute() {
        centerFocusRequester.requestFocus()
    }
}
