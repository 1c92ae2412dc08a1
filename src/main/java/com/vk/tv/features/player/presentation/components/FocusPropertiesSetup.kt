/*
 * Sets up Compose focus rules for the player controls bar. Invoking the object as a function
 * installs an exit rule that cancels Left and Right moves out of the bar. setupFocusProperties
 * instead installs the enter rule from FocusEnterLambda. Both paths set canFocus to false, so
 * focus goes to the bar's children rather than the bar.
 */
package com.vk.tv.features.player.presentation.components

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * Focus cannot leave the controls bar to the left or right, and the bar itself is not focusable.
 */
@OptIn(ExperimentalComposeUiApi::class)
object FocusPropertiesSetup : (FocusProperties) -> Unit by {
    it.apply {
        exit = { exitFocusDirection ->
            when (exitFocusDirection) {
                FocusDirection.Left, FocusDirection.Right -> FocusRequester.Cancel
                else -> FocusRequester.Default
            }
        }
        canFocus = false
    }
} {
    fun setupFocusProperties(fp: androidx.compose.ui.focus.FocusProperties) {
        fp.enter = FocusEnterLambda.resolveFocusRequester
        fp.canFocus = false
    }

    object FocusEnterLambda {
        val resolveFocusRequester: (androidx.compose.ui.focus.FocusDirection) -> androidx.compose.ui.focus.FocusRequester =
            ::resolveFocusRequester

        /**
         * Only the Enter and Exit directions get the default behaviour. Any arrow direction, such
         * as Up or Left, is cancelled, so a directional key cannot move focus into the bar.
         */
        fun resolveFocusRequester(d: androidx.compose.ui.focus.FocusDirection): androidx.compose.ui.focus.FocusRequester =
            when (d) {
                androidx.compose.ui.focus.FocusDirection.Exit,
                androidx.compose.ui.focus.FocusDirection.Enter -> androidx.compose.ui.focus.FocusRequester.Default
                else -> androidx.compose.ui.focus.FocusRequester.Cancel
            }
    }
}
