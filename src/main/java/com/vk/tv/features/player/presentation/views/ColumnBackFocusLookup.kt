package com.vk.tv.features.player.presentation.views

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester as w_2

@OptIn(ExperimentalComposeUiApi::class)
internal class ColumnBackFocusLookup(
    private val columnFocusRequester: w_2,
    private val backSettingsFocusRequester: w_2
) : Function1<FocusDirection, w_2> {
    override fun invoke(key: FocusDirection): w_2 = focusRequesterForDirection(key)

    /**
     * Up leads to the column, Left to back settings; any other key gives FocusRequester.Cancel.
     */
    private fun focusRequesterForDirection(direction: FocusDirection): w_2 =
        when (direction) {
            FocusDirection.Up -> columnFocusRequester
            FocusDirection.Left -> backSettingsFocusRequester
            else -> w_2.Cancel
        }
}
