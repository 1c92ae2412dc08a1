/*
 * Chooses where focus goes when it enters the author content: the requester for the key stored in
 * currentBlock, which ClearFocusListener empties once the playlists section gains focus.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import authorfocus.AuthorFocusKeys
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

class FocusTargetResolver(
    private val currentBlock: MutableState<FocusKey?>,
    private val focusMap: FocusRequesterLookup,
) : Function1<FocusDirection, FocusRequester> {

    override fun invoke(direction: FocusDirection): FocusRequester = resolveFocusTarget(direction = direction)

    // Prefers the current block, then the playlists section.
    private fun resolveFocusTarget(direction: FocusDirection): FocusRequester {
        // A null currentBlock, or a key that focusMap cannot resolve, yields null here and moves
        // on to the header key.
        val blockFocus = currentBlock.value?.let(focusMap::resolve)
        val fallbackFocus = focusMap.findRequester(AuthorFocusKeys.headerKey())
        // FocusRequester.Default, returned when neither key has a registered requester, leaves the
        // choice to the default focus search.
        return blockFocus ?: fallbackFocus ?: FocusRequester.Default
    }
}
