package com.vk.tv.features.player.presentation.views

import androidx.compose.ui.focus.d_2
import androidx.compose.ui.focus.w_2

/**
 * Every key, whatever its value, yields w_2.b_5.b().
 */
internal object NoFocusLookup : Function1<d_2, w_2> {
    override fun invoke(key: d_2): w_2 = noFocusRequester(key.o())

    private fun noFocusRequester(index: Int): w_2 =
        w_2.b_5.b()
}
