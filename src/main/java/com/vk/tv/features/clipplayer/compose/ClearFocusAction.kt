package com.vk.tv.features.clipplayer.compose

import androidx.compose.ui.focus.FocusManager as p_2

/**
 * Stateless, so one shared instance serves every caller.
 */
object ClearFocusAction : Function1<p_2, Unit> {

    override fun invoke(state: p_2) {
        // Always passes false.
        state.clearFocus(false)
    }
}
