/*
 * Resolves which focus requester should take focus for the playlist row. The last focused playlist
 * index is read from the mutable state at call time, so it reflects the latest value written
 * there. That index is hashed into a key, combined with the group key and looked up in the
 * requester map.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import com.vk.tv.presentation.common.compose.components.focus.combinedFocusKey
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey

class PlaylistFocusLambda(
    private val focusMap: FocusRequesterLookup,
    private val playlistFocusedIndex: MutableState<Int>,
    private val focusKeyGroup: FocusKey
) : (FocusDirection) -> FocusRequester {
    override fun invoke(p1: FocusDirection): FocusRequester {
        return focusRequesterFor(p1)
    }

    // The direction is ignored: focus goes to the last focused playlist item, or the default requester.
    fun focusRequesterFor(direction: FocusDirection): FocusRequester {
        // For example, with index 3 and group G, the lookup key is
        // combinedFocusKey(hashFocusKey(3), G).
        val focusRequester = focusMap.findRequester(
            combinedFocusKey(
                hashFocusKey(playlistFocusedIndex.value),
                focusKeyGroup
            )
        )
        // When no requester is registered under that key, FocusRequester.Default leaves the choice
        // of target to Compose's normal focus search.
        return focusRequester ?: FocusRequester.Default
    }
}
