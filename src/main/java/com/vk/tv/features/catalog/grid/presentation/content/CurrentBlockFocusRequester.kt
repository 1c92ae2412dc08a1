/*
 * Sends focus to the block whose key currentBlockIndex holds when the move happens, so the target
 * follows that state as it changes.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

class CurrentBlockFocusRequester(
    val focusMap: FocusRequesterLookup,
    val currentBlockIndex: MutableState<FocusKey>,
) : (FocusDirection) -> FocusRequester {

    /**
     * The state is read on every call rather than captured once. A key with no registered
     * requester falls back to FocusRequester.Default.
     */
    override fun invoke(focusDirection: FocusDirection): FocusRequester =
        focusMap.findRequester(currentBlockIndex.value) ?: FocusRequester.Default
}
