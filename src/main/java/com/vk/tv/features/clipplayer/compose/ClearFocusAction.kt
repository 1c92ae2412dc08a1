/*
 * Clears focus through the given FocusManager each time it runs, passing force = false.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.ui.focus.FocusManager

object ClearFocusAction : Function1<FocusManager, Unit> {

    override fun invoke(focusManager: FocusManager) {
        focusManager.clearFocus(false)
    }
}
