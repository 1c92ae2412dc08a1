package com.vk.tv.features.player.presentation.views

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester as w_2

@OptIn(ExperimentalComposeUiApi::class)
internal class FocusNavigationLookup(
    private val isShowSaveSpeedControl: Boolean,
    private val speedFocusRequester: w_2
) : Function1<FocusDirection, w_2> {
    override fun invoke(key: FocusDirection): w_2 = focusRequesterForKey(key)

    /**
     * Right and Up give FocusRequester.Cancel; Down reaches speedFocusRequester only while
     * isShowSaveSpeedControl is true.
     */
    private fun focusRequesterForKey(direction: FocusDirection): w_2 =
        when (direction) {
            FocusDirection.Right,
                FocusDirection.Up -> w_2.Cancel

            FocusDirection.Down ->
                if (isShowSaveSpeedControl) speedFocusRequester else w_2.Cancel

            else -> w_2.Default
        }
}
