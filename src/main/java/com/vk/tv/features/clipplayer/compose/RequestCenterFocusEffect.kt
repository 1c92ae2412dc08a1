/*
 * Moves focus to the center element through its focus requester when invoked.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.ui.focus.FocusRequester

internal class RequestCenterFocusEffect(
    private val centerFocusRequester: FocusRequester,
) {
    operator fun invoke() {
        centerFocusRequester.requestFocus()
    }
}
