/*
 * Returns the requester of the playlist item last recorded as focused, so focus coming back into
 * the list lands on that item.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import com.vk.tv.presentation.common.compose.components.focus.FocusKeyFactory
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

class FocusedItemResolver(
    private val focusMap: FocusRequesterLookup,
    private val playlistFocusedIndex: MutableState<Int>,
) : Function1<FocusDirection, FocusRequester> {

    override fun invoke(direction: FocusDirection): FocusRequester = resolveFocusedItem(direction = direction)

    private fun resolveFocusedItem(direction: FocusDirection): FocusRequester {
        // PlaylistFocusListener writes this index, and FocusKeyFactory turns it into the item's
        // key; if no requester is registered under that key, FocusRequester.Default is returned.
        val focusKey = FocusKeyFactory.keyFor(playlistFocusedIndex.value)
        return focusMap.findRequester(key = focusKey) ?: FocusRequester.Default
    }
}
