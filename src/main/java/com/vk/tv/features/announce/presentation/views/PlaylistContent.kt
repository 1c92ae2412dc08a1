/*
 * Renders the announce screen's playlist as a title plus a row of media cards. PlaylistContent
 * shares one focus flag between the title and the row. It also switches the screen's scroll
 * position between First and Second as the row gains or loses focus. Playlist remembers the last
 * focused card, scrolls the row to it and clamps it when the queue shrinks. Clicks on content
 * cards emit ContentSelected, and the row's onEnd callback requests more suggested videos.
 */
package com.vk.tv.features.announce.presentation.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.vk.tv.TvStrings
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.announce.AnnounceAction
import com.vk.tv.features.announce.presentation.ScrollPosition
import com.vk.tv.features.player.presentation.components.modifiers.tvLazyRememberState
import com.vk.tv.presentation.common.compose.components.media.TvMediaItem
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoPlaceholder
import com.vk.tv.presentation.model.TvVideoLoader

@Composable
fun PlaylistContent(
    queue: List<TvMedia>,
    scrollPosition: MutableState<ScrollPosition>,
    watchButtonFocusRequester: FocusRequester,
    onAction: (AnnounceAction) -> Unit
) {
    // Passed to PlaylistTitle and written only by onFocusChange, so the title sees whether focus
    // is inside the row.
    val onFocusedPlayListState = remember { mutableStateOf(false) }
    PlaylistTitle(
        text =
            stringResource(TvStrings.playlistTitle),
        onFocusedPlayListState = onFocusedPlayListState,
        modifier =
            Modifier.padding(
                start = 72.dp,
                top = 39.dp
            )
    )

    // Remembered per scrollPosition, so recompositions reuse one lambda unless a different state
    // object is passed in.
    val onFocusChange: (Boolean) -> Unit =
        remember(scrollPosition) {
            { isListOnFocus ->
                onFocusedPlayListState.value = isListOnFocus
                // Focus entering the row sets Second and leaving it sets First, so the screen
                // scroll follows the playlist.
                scrollPosition.value =
                    if (isListOnFocus) {
                        ScrollPosition.Second
                    } else {
                        ScrollPosition.First
                    }
            }
        }

    Playlist(queue, onFocusChange, watchButtonFocusRequester, onAction)
}

@Composable
private fun Playlist(
    queue: List<TvMedia>,
    onFocusChange: (Boolean) -> Unit,
    watchButtonFocusRequester: FocusRequester,
    onAction: (AnnounceAction) -> Unit
) {
    // Index of the last card that held focus, starting at 0; it drives both the initial visible
    // item and the scroll effect below.
    val playlistFocusIndex = remember { mutableIntStateOf(0) }

    // onEnd forwards MoreSuggestedVideosRequired, so the queue can grow as the row is browsed.
    val listState =
        tvLazyRememberState(
            index = 3,
            initialFirstVisibleItemIndex = playlistFocusIndex.intValue,
            onEnd = { onAction(AnnounceAction.MoreSuggestedVideosRequired) }
        )

    // Keyed on the index, so each focus move restarts the effect and cancels any running
    // animation. An offset of 0 brings the focused card to the row's start, and this is the only
    // way the row scrolls, since user scrolling is off.
    LaunchedEffect(playlistFocusIndex.intValue) {
        listState.animateScrollToItem(playlistFocusIndex.intValue, 0)
    }

    // Keep the focused index inside the list when the queue shrinks
    LaunchedEffect(queue) {
        // With the index at 7 and the queue shrinking to 5 items, lastIndex is 4, so the index
        // becomes 4. An empty queue has lastIndex -1, which is coerced to 0.
        if (playlistFocusIndex.intValue > queue.lastIndex) {
            playlistFocusIndex.intValue = queue.lastIndex.coerceAtLeast(0)
        }
    }

    LazyRow(
        modifier =
            Modifier
                .padding(top = 10.dp)
                .fillMaxWidth()
                .onFocusChanged {
                    // hasFocus also holds while a child card is focused, so moving between cards
                    // does not flip the scroll position.
                    onFocusChange(it.hasFocus)
                }.focusable(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 69.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        userScrollEnabled = false
    ) {
        itemsIndexed(queue) { index, media ->
            val interactionSource = remember { MutableInteractionSource() }
            // A click emits ContentSelected only when the item is a TvContent; other items ignore
            // clicks.
            Box(
                modifier =
                    Modifier
                        .focusProperties {
                            // Pressing down from any card sends focus to the watch button.
                            down = watchButtonFocusRequester
                        }
                        .onFocusChanged { focusState ->
                            if (focusState.hasFocus) {
                                // Only gaining focus updates the index, so losing focus leaves it
                                // on the last card.
                                playlistFocusIndex.intValue = index
                            }
                        }.clickable(interactionSource = interactionSource, indication = null, onClick = {
                            val pushedVideo = media as? TvContent
                            pushedVideo?.let { onAction(AnnounceAction.ContentSelected(it, false)) }
                        }),
                contentAlignment = Alignment.Center,
            ) {
                // clickable reports focus through this shared interaction source, so isFocused
                // tracks this card alone.
                val isFocused by interactionSource.collectIsFocusedAsState()
                when (media) {
                    is TvVideoLoader -> {
                        TvVideoPlaceholder(isFocused = isFocused)
                    }
                    else -> TvMediaItem(media, isFocused)
                }
            }
        }
    }
}
