/*
 * Maps a focus direction to a requester: Left and Right get Cancel, while every other direction
 * gets Default, leaving normal focus search in place.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

@OptIn(ExperimentalComposeUiApi::class)
internal object FocusExitLambda : Function1<FocusDirection, FocusRequester>
{
    override fun invoke(direction: FocusDirection): FocusRequester =
        resolveFocus(direction)

    private fun resolveFocus(focusDirection: FocusDirection): FocusRequester =
        if (focusDirection == FocusDirection.Left ||
            focusDirection == FocusDirection.Right
        )
        {
            // Cancel stops the move, so horizontal presses keep focus here.
            FocusRequester.Cancel
        }
        else
        {
            FocusRequester.Default
        }
}
