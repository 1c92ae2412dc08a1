package com.vk.tv.features.player.presentation.views

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection as d_2
import androidx.compose.ui.focus.FocusRequester as w_2

@OptIn(ExperimentalComposeUiApi::class)
internal class FocusNavigationLookup(
    private val isShowSaveSpeedControl: Boolean,
    private val speedFocusRequester: w_2
) : Function1<d_2, w_2> {
    override fun invoke(key: d_2): w_2 = focusRequesterForKey(key)

    /**
     * Right and Up give FocusRequester.Cancel; Down reaches speedFocusRequester only while
     * isShowSaveSpeedControl is true.
     */
    private fun focusRequesterForKey(direction: d_2): w_2 =
        when (direction) {
            d_2.Right,
                d_2.Up -> w_2.Cancel

            d_2.Down ->
                if (isShowSaveSpeedControl) speedFocusRequester else w_2.Cancel

            else -> w_2.Default
        }
}
