/*
 * Renders one entry of a TV lazy list for a given index of items, and writes that index into the
 * shared playlistFocusedIndex state whenever the entry gains focus. Clicks send a
 * TvAuthorMediaAction, but only for playlist items. Loader items show a placeholder instead of
 * media.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.features.author.presentation.TvAuthorAction
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.TvFocusableBox
import com.vk.tv.presentation.common.compose.components.focus.combinedFocusKey
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey
import com.vk.tv.presentation.common.compose.components.media.MediaItems
import com.vk.tv.presentation.common.compose.components.media.placeholder.PlaylistPlaceholder
import com.vk.tv.presentation.model.TvLoader

internal class PlaylistItemsIndexedContent(
    private val items: List<TvMedia>,
    private val playlistFocusedIndex: MutableState<Int>,
    private val onAction: (TvAuthorAction) -> Unit,
    private val focusKeyGroup: FocusKey,
) {
    @Composable
    fun TvLazyListItemScope.PlaylistItem(
        index: Int,
    ) {
        // The index must lie within items; an index outside that range throws
        // IndexOutOfBoundsException.
        val item = items[index]

        // The clickable modifier and TvFocusableBox are given this same remembered source, so both
        // observe the same interactions.
        val interactionSource = remember { MutableInteractionSource() }

        val modifier =
            Modifier
                .onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        // Only gaining focus writes the index. Losing focus leaves it unchanged,
                        // so it keeps naming the most recently focused entry.
                        playlistFocusedIndex.value = index
                    }
                }.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        if (item is TvPlaylist) {
                            // Other items, such as loaders, still take clicks but emit no action.
                            onAction(TvAuthorAction.TvAuthorMediaAction(item))
                        }
                    },
                )

        // The key joins an index-based key with focusKeyGroup, so each entry is keyed by its
        // position within this group.
        TvFocusableBox(
            focusKey = hashFocusKey(index).combinedFocusKey(focusKeyGroup),
            modifier = modifier,
            interactionSource = interactionSource,
            selectedContent = { isFocused ->
                if (item is TvLoader.TvPlaylistLoader) {
                    // A loader entry draws a placeholder that still follows the focus flag.
                    PlaylistPlaceholder(isFocused = isFocused)
                } else {
                    MediaItems.mediaItem(
                        media = item,
                        isFocusMode = isFocused,
                    )
                }
            },
        )
    }
}
