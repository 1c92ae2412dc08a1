package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

/**
 * Up to two directions resolve to one requester; every other direction resolves to the other.
 */
internal object FocusExitLambda : Function1<FocusDirection, FocusRequester>
{
    override fun invoke(direction: FocusDirection): FocusRequester =
        resolveFocus(direction)

    private fun resolveFocus(focusDirection: FocusDirection): FocusRequester =
        if (focusDirection == FocusDirection.d() ||
            focusDirection == FocusDirection.g()
        )
        {
            FocusRequester.a()
        }
        else
        {
            FocusRequester.b()
        }
}
