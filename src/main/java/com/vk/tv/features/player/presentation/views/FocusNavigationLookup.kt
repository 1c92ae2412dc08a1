/*
 * Chooses where a focus move in each direction goes. The speed flag and its requester are fixed at
 * construction, so a change in whether the speed control shows needs a new instance.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

@OptIn(ExperimentalComposeUiApi::class)
internal class FocusNavigationLookup(
    private val isShowSaveSpeedControl: Boolean,
    private val speedFocusRequester: FocusRequester
) : Function1<FocusDirection, FocusRequester> {
    override fun invoke(key: FocusDirection): FocusRequester = focusRequesterForKey(key)

    /**
     * Right and Up give FocusRequester.Cancel; Down reaches speedFocusRequester only while
     * isShowSaveSpeedControl is true.
     */
    private fun focusRequesterForKey(direction: FocusDirection): FocusRequester =
        when (direction) {
            FocusDirection.Right,
                FocusDirection.Up -> FocusRequester.Cancel

            // Example: with the flag false, Down is cancelled just like Right and Up, which leaves
            // Left and any other direction to FocusRequester.Default and the usual focus search.
            FocusDirection.Down ->
                if (isShowSaveSpeedControl) speedFocusRequester else FocusRequester.Cancel

            else -> FocusRequester.Default
        }
}
