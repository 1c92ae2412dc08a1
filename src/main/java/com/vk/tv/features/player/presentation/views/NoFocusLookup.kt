/*
 * Being an object, this lookup has one stateless instance that every caller shares. It can be
 * handed over wherever no focus direction should be redirected.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

/**
 * Every key, whatever its value, yields FocusRequester.Default.
 */
internal object NoFocusLookup : Function1<FocusDirection, FocusRequester> {
    override fun invoke(key: FocusDirection): FocusRequester = noFocusRequester()

    private fun noFocusRequester(): FocusRequester =
        FocusRequester.Default
}
