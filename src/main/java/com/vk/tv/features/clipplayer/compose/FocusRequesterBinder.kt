/*
 * Invoked as a focusProperties block, it hands the wrapped requester to s on the given properties.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusRequesterBinder(
    private val requester: FocusRequester,
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.s(requester)
    }
}
