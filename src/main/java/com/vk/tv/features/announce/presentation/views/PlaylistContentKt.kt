/*
 * Draws a chevron above a horizontal row of media cards and reports focus changes in that row to
 * the caller. PlaylistContent holds the chevron's open flag and maps row focus to a
 * ScrollPosition. Playlist remembers which card last gained focus, scrolls that card to the row's
 * start, and keeps that index inside the queue's bounds. The list state gets a callback that sends
 * LocationDelegate.LoadMore, and clicking a TvContent card sends OpenContent.
 */
package com.vk.tv.features.announce.presentation.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import collections.StableList
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.announce.LocationDelegate
import com.vk.tv.features.announce.presentation.ScrollPosition
import com.vk.tv.features.player.presentation.components.modifiers.rememberLoadMoreListState
import com.vk.tv.presentation.common.compose.components.media.MediaCardContent
import com.vk.tv.presentation.model.TvVideoLoader
import placeholder.VideoLoaderCard
import resources.R
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Suppress("ktlint")
@Composable
fun PlaylistContent(
    list: StableList<TvMedia>,
    focusedIndex: MutableState<ScrollPosition>,
    watchButtonFocusRequester: FocusRequester,
    onAction: (LocationDelegate) -> Unit,
) {
    // Shared by the chevron and the row's focus callback; it starts false, so the chevron is
    // closed until some card in the row gains focus.
    val isOpen = remember { mutableStateOf(false) }
    PlaylistChevron(
        painterResource(R.drawable.ic_chevron),
        isOpen,
        Modifier.padding(
            start = 72.dp,
            top = 39.dp,
        ),
    )
    // The callback gets hasFocus for the whole row, so moving between cards keeps it true; it
    // turns false only when focus leaves the row.
    Playlist(
        queue = list,
        onFocusChanged = { changed ->
            isOpen.value = changed
            focusedIndex.value =
                if (changed) {
                    // Second while any card in the row has focus, First once focus leaves it.
                    ScrollPosition.Second
                } else {
                    ScrollPosition.First
                }
        },
        watchButtonFocusRequester = watchButtonFocusRequester,
        onAction = onAction,
    )
}

@Suppress("ktlint")
@Composable
private fun Playlist(
    queue: StableList<TvMedia>,
    onFocusChanged: (Boolean) -> Unit,
    watchButtonFocusRequester: FocusRequester,
    onAction: (LocationDelegate) -> Unit,
) {
    // Index of the card that last gained focus; it starts at 0 and is passed to the load-more list
    // state and to the scroll effect.
    val playlistFocusIndex = remember { mutableIntStateOf(0) }
    val listState = rememberLoadMoreListState(3, playlistFocusIndex.intValue) {
        onAction(LocationDelegate.LoadMore)
    }
    // Keeps the focused item in view
    LaunchedEffect(playlistFocusIndex.intValue) {
        // Offset 0 puts the focused card at the first visible slot; user scrolling is off, so the
        // row moves only through this call.
        listState.animateScrollToItem(playlistFocusIndex.intValue, 0)
    }
    // Clamps the focused index when the queue gets shorter
    LaunchedEffect(queue) {
        // Example: the index is 7 and the queue shrinks to 5 items, so lastIndex is 4 and the
        // index becomes 4; an empty queue has lastIndex -1, which is raised to 0.
        if (playlistFocusIndex.intValue > queue.lastIndex) {
            playlistFocusIndex.intValue = queue.lastIndex.coerceAtLeast(0)
        }
    }
    VkTvTheme {
        LazyRow(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth()
                .onFocusChanged { onFocusChanged(it.hasFocus) }
                .focusGroup(),
            state = listState,
            contentPadding = PaddingValues(horizontal = 69.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            userScrollEnabled = false,
        ) {
            itemsIndexed(queue) { index, media ->
                val interactionSource = remember { MutableInteractionSource() }
                // The clickable takes the remembered interactionSource, so the isFocused value
                // below follows this card's focus; indication is null, so no ripple is drawn.
                Box(
                    modifier = Modifier
                        .focusProperties { up = watchButtonFocusRequester }
                        .onFocusChanged {
                            if (it.hasFocus) {
                                // Only gaining focus updates the index, so losing focus keeps the
                                // last one.
                                playlistFocusIndex.intValue = index
                            }
                        }
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                        ) {
                            (media as? TvContent)?.let { content ->
                                onAction(LocationDelegate.OpenContent(content, false, false))
                            }
                        },
                ) {
                    val isFocused by interactionSource.collectIsFocusedAsState()
                    // Loader items are drawn as a placeholder card; clicking them does nothing
                    // because they are not TvContent.
                    if (media is TvVideoLoader) {
                        VideoLoaderCard(isFocused = isFocused)
                    } else {
                        MediaCardContent(media, isFocused)
                    }
                }
            }
        }
    }
}
