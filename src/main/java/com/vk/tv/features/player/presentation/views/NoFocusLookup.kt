package com.vk.tv.features.player.presentation.views

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester as w_2

/**
 * Every key, whatever its value, yields FocusRequester.Default.
 */
internal object NoFocusLookup : Function1<FocusDirection, w_2> {
    override fun invoke(key: FocusDirection): w_2 = noFocusRequester()

    private fun noFocusRequester(): w_2 =
        w_2.Default
}
