/*
 * Gives its content a TvFocusRequester whose callback forwards a FocusRequester to the latest
 * onChangeCurrentFocusRequester.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.focus.FocusRequester

/**
 * Provides mechanism to request focus for various children.
 * Request focus with [TvFocusRequester].
 */
@Composable
fun TvFocusRequestContainer(
    onChangeCurrentFocusRequester: ((FocusRequester) -> Unit),
    content: @Composable (TvFocusRequester) -> Unit,
) {

    // This holds the newest callback across recompositions.
    val onClickState = rememberUpdatedState(
        newValue = onChangeCurrentFocusRequester,
    )

    // The remembered lambda keeps one identity and reads onClickState on each call, so it never
    // invokes a stale callback.
    val tvFocusRequester = TvFocusRequester(
        onFocusChanged = remember(onClickState) {
            { focusRequester: FocusRequester -> onClickState.value.invoke(focusRequester) }
        },
    )
    content(tvFocusRequester)
}
