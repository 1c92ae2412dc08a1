/*
 * Runs content with a TvFocusRequester receiver that reports focus requester changes back to the
 * caller.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.focus.FocusRequester

@Composable
fun TvFocusRequestContainer(
    onChangeCurrentFocusRequester: (FocusRequester) -> Unit,
    content: @Composable TvFocusRequester.() -> Unit,
) {
    // Reading through this state lets a callback kept from an earlier composition still call the
    // caller's latest lambda.
    val onAction by rememberUpdatedState(newValue = onChangeCurrentFocusRequester)
    val callback: (FocusRequester) -> Unit = { requester -> onAction(requester) }
    TvFocusRequester(callback).content()
}
