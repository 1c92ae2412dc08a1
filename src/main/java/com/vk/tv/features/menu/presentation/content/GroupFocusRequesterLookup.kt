/*
 * Focus-direction callback that sends focus back to the row at the group's current index by
 * rebuilding that row's focus key and looking up its requester.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusKeyFactory
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

class GroupFocusRequesterLookup(private val currentGroupIndex: MutableState<Int>, private val groupFocusKey: FocusKey, private val focusMap: FocusRequesterLookup) : (FocusDirection) -> FocusRequester {

    fun lookupGroupFocusRequester(direction: FocusDirection): FocusRequester {
        // Must match the key shape ItemsIndexedContent gives each row: index 3 yields
        // combine(fromIndex(3), groupFocusKey). Any other shape makes findRequester miss, and
        // focus falls back to FocusRequester.Default.
        val focusKey = FocusKeyFactory.combine(FocusKeyFactory.fromIndex(this.currentGroupIndex.value), this.groupFocusKey)
        return this.focusMap.findRequester(focusKey) ?: FocusRequester.Default
    }

    override fun invoke(direction: FocusDirection): FocusRequester {
        return lookupGroupFocusRequester(direction)
    }
}
