/*
 * Focus-direction callback that sends focus to the requester registered for the currently stored
 * focus key, whatever the direction.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup as CommonFocusRequesterLookup

class FocusRequesterLookup(private val currentFocusKey: MutableState<FocusKey?>, private val focusMap: CommonFocusRequesterLookup) : (FocusDirection) -> FocusRequester {

    fun lookupFocusRequester(direction: FocusDirection): FocusRequester {
        val focusKey = this.currentFocusKey.value
        // The key is read at call time, so a later write is honoured. With no key, or a key the
        // map can't resolve, it falls back to FocusRequester.Default.
        if (focusKey != null) {
            return this.focusMap.findRequester(focusKey) ?: FocusRequester.Default
        }
        return FocusRequester.Default
    }

    override fun invoke(direction: FocusDirection): FocusRequester {
        return lookupFocusRequester(direction)
    }
}
