/*
 * Focus-direction callback that ignores the direction and always answers FocusRequester.Default,
 * which leaves the target to Compose's usual focus search.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

object DefaultFocusRequester : (FocusDirection) -> FocusRequester {

    fun defaultFocusRequester(direction: FocusDirection): FocusRequester {
        return FocusRequester.Default
    }

    override fun invoke(direction: FocusDirection): FocusRequester {
        return defaultFocusRequester(direction)
    }
}
