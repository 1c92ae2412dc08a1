/*
 * Renders the related-media playlist as a horizontal lazy row in which focus moves through a
 * shared index, not through focus on each item. RelatedPlaylist owns the row. It keeps
 * playlistFocusIndex clamped to the queue and scrolled into view, and it reports key and focus
 * changes through onAction. On select it hands off to onItemSelected, which emits a play event for
 * the item at that index. buildItems draws each item and marks it focused only while its index
 * matches and the row itself holds focus. PlaybackTracker is released when the row leaves
 * composition.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.vk.tv.features.player.presentation.OpenPlaylist
import com.vk.tv.features.player.presentation.PlayerAction
import com.vk.tv.features.player.presentation.PlayerFocusKeys
import com.vk.tv.features.player.presentation.SelectMedia
import com.vk.tv.features.player.presentation.TvPlayerAction
import com.vk.tv.features.player.presentation.components.modifiers.onSelect
import com.vk.tv.features.player.presentation.components.modifiers.playlistFocus
import com.vk.tv.features.player.presentation.components.modifiers.rememberFocusVisible
import com.vk.tv.features.player.presentation.components.modifiers.rememberPlaylistListState
import com.vk.tv.presentation.common.compose.components.media.MediaCardContent
import com.vk.tv.presentation.model.TvVideoLoader
import com.vk.tv.utils.onTvClick

import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import focus.focusKey
import loader.VideoLoaderCard
import playback.FocusedMediaItem
import playback.PlaybackTracker
import playlist.PlaylistQueue
import source.PlaylistSource

@Composable
fun RelatedPlaylist(
    queue: PlaylistQueue,
    onFocusChanged: (Boolean) -> Unit,
    playlistFocusIndex: MutableState<Int>,
    onAction: (PlayerAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val focusMap = LocalFocusMap.current
    // Tracks whether the row itself holds focus, so that no card is drawn as focused while focus
    // sits elsewhere in the player.
    val rowIsFocused = remember { mutableStateOf(false) }
    val listState = rememberPlaylistListState(
        3,
        playlistFocusIndex.value,
        onOpened = { onAction(OpenPlaylist(PlaylistSource.Related)) },
    )
    val focusVisible = rememberFocusVisible(listState, playlistFocusIndex)

    // The Unit key means release runs once, when RelatedPlaylist leaves composition, and not on
    // each recomposition.
    DisposableEffect(Unit) { onDispose { PlaybackTracker.release() } }

    with(LocalDensity.current) {
        // Restarts whenever the index or the queue length changes. For example, index 7 with a
        // queue shrunk to five items (lastIndex 4) is clamped to 4 before scrolling. Writing the
        // clamped value restarts the effect once more, and that second pass leaves the value
        // unchanged.
        LaunchedEffect(playlistFocusIndex.value, queue.items.lastIndex) {
            playlistFocusIndex.value = playlistFocusIndex.value.coerceAtMost(queue.items.lastIndex)
            listState.scrollToItem(playlistFocusIndex.value)
            onAction(TvPlayerAction.Event.Focused)
        }
    }
    LazyRow(
        modifier = modifier
            .testTag("tv_player_related_playlist")
            .padding(top = (if (queue.compactMode()) 11 else 15).dp)
            .fillMaxWidth()
            .onKeyEvent {
                // Every key event reports Focused. Returning false leaves the event unconsumed, so
                // playlistFocus and outer handlers still receive it.
                onAction(TvPlayerAction.Event.Focused)
                false
            }
            .focusKey(PlayerFocusKeys.relatedPlaylist())
            .focusProperties {
                // Prefer the first registered target, then the second, else no override
                o(
                    focusMap.findRequester(PlayerFocusKeys.preferredTarget())
                        ?: focusMap.findRequester(PlayerFocusKeys.secondaryTarget())
                        ?: FocusRequester.Default,
                )
            }
            .onFocusChanged { state ->
                rowIsFocused.value = state.isFocused
                // Passes the row's focus state to the caller after updating the local flag that
                // the item highlighting reads.
                onFocusChanged(state.isFocused)
            }
            .onSelect {
                // Selection acts on the shared focus index and not on a focused child, because the
                // row is the only focus target.
                onItemSelected(onAction, queue, playlistFocusIndex)
            }
            .playlistFocus(
                playlistFocusIndex,
                focusVisible,
                0,
                queue.items.lastIndex,
            )
            .focusable(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 69.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        userScrollEnabled = false,
    ) {
        buildItems(
            queue = queue,
            onAction = onAction,
            playlistFocusIndex = playlistFocusIndex,
            rowIsFocused = rowIsFocused,
        )
    }
}

private fun onItemSelected(
    onAction: (PlayerAction) -> Unit,
    queue: PlaylistQueue,
    playlistFocusIndex: MutableState<Int>,
) {
    // Clamps again because the index can lag behind a shrinking queue. When the queue is empty,
    // lastIndex is -1, so the index is negative and the guard returns without emitting anything.
    val index = playlistFocusIndex.value.coerceAtMost(queue.items.lastIndex)
    if (index < 0) return
    onAction(
        TvPlayerAction.Event.PlayFromPlaylist(
            queue.items[index],
            index,
            queue.items,
            queue.items.size,
            PlaylistSource.Related,
            true,
            queue.source,
        ),
    )
}

private fun LazyListScope.buildItems(
    queue: PlaylistQueue,
    onAction: (PlayerAction) -> Unit,
    playlistFocusIndex: MutableState<Int>,
    rowIsFocused: MutableState<Boolean>,
) {
    val items = queue.items
    itemsIndexed(items) { index, media ->
        Box(
            modifier = Modifier.onTvClick { event ->
                onAction(
                    SelectMedia(
                        FocusedMediaItem(media, index),
                        event.source,
                    ),
                )
            },
        ) {
            // Both conditions are required. A matching index alone is not enough once focus has
            // left the row, and this keeps the highlight off that item.
            val isFocused = playlistFocusIndex.value == index && rowIsFocused.value

            // Loader entries get a placeholder card, and all other media get a content card tagged
            // with its index.
            when (media) {
                is TvVideoLoader -> VideoLoaderCard(isFocused = isFocused)
                else -> MediaCardContent(
                    media,
                    isFocused,
                    Modifier.testTag("tv_player_related_playlist_item_$index").semantics {
                        // Mirrors the focus highlight into the selected semantics, so tests and
                        // accessibility services see which item is current.
                        selected = isFocused
                    },
                )
            }
        }
    }
}
