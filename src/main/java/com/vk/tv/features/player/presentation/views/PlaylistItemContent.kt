package com.vk.tv.features.player.presentation.views

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.presentation.common.compose.components.media.TvMediaItem
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoPlaceholder
import com.vk.tv.presentation.model.TvVideoLoader

/**
 * One item of the playlist row (the row's itemsIndexed content).
 */
@Composable
fun playlistItem(
    item: TvMedia,
    index: Int,
    playlistFocusIndex: State<Int>,
    rowIsFocused: State<Boolean>,
) {
    Box {
        // At most one item is highlighted: its index must equal playlistFocusIndex and the row
        // itself must be focused, so no item is highlighted while the row is unfocused.
        val isFocused =
            playlistFocusIndex.value == index && rowIsFocused.value
        // Loader items get a placeholder, other media a card
        if (item is TvVideoLoader) {
            TvVideoPlaceholder(isFocused = isFocused)
        } else {
            TvMediaItem(item, isFocused)
        }
    }
}
