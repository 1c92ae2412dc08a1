/*
 * Picks a focus target for any direction from the key held in a mutable state. Focus goes to
 * whichever block key was stored last, or to the default requester when nothing is registered
 * under it.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

internal class CurrentBlockFocusResolver(
    private val focusMap: FocusRequesterLookup,
    private val currentBlockIndex: MutableState<FocusKey>
) : (FocusDirection) -> FocusRequester {
    /**
     * The direction argument is unused, and the state is read at call time, so later key changes
     * are seen.
     */
    override operator fun invoke(direction: FocusDirection): FocusRequester {
        val requester = focusMap.findRequester(key = currentBlockIndex.value)
            ?: FocusRequester.Default
        return requester
    }
}
