/*
 * Chooses where focus goes. It first uses the block key stored in currentBlock, then the playlist
 * key's requester, then FocusRequester.Companion.b(). The direction argument is never used.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import app.tv.focus.FocusTargets

class FocusRequesterSelector(
    private val currentBlock: MutableState<FocusKey?>,
    private val focusMap: FocusRequesterLookup,
) : (FocusDirection) -> FocusRequester {
    override fun invoke(direction: FocusDirection) = resolveFocusTarget(direction)

    fun resolveFocusTarget(direction: FocusDirection): FocusRequester {
        // A null currentBlock, which FocusExitHandler sets, skips the lookup and leaves this null.
        var requester =
            currentBlock.value?.let { focusMap.findRequester(it) }
        val backup =
            focusMap.findRequester(FocusTargets.playlistFocus())
        requester = requester ?: backup
        return requester ?: FocusRequester.Companion.b()
    }
}
