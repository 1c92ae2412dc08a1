/*
 * Maps each focus direction to the requester that focus should move to. It implements
 * (FocusDirection) -> FocusRequester, so it can be passed anywhere a function of that type is
 * expected, and invoke hands every direction to one private mapping.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

/**
 * The opt-in lets this class use Compose UI APIs marked experimental without passing that
 * requirement on to its callers.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal class ColumnBackFocusLookup(
    private val columnFocusRequester: FocusRequester,
    private val backSettingsFocusRequester: FocusRequester
) : Function1<FocusDirection, FocusRequester> {
    override fun invoke(key: FocusDirection): FocusRequester = focusRequesterForDirection(key)

    /**
     * Up leads to the column, Left to back settings; any other key gives FocusRequester.Cancel.
     */
    private fun focusRequesterForDirection(direction: FocusDirection): FocusRequester =
        when (direction) {
            FocusDirection.Up -> columnFocusRequester
            FocusDirection.Left -> backSettingsFocusRequester
            else -> FocusRequester.Cancel
        }
}
