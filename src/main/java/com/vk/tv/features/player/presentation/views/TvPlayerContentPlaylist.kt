/*
 * Draws the player's horizontal playlist row on TV, with an optional next-season button after the
 * last item. Playlist works out whether that button is shown and which season it opens, creates a
 * list state whose callback asks for more items, runs effects that clamp and scroll to the focused
 * slot, and passes everything to PlaylistRow in a PlaylistParams. Focus is shared through two
 * MutableStates: focusIndex holds the highlighted slot and focusFlag records whether the row has
 * focus. The row is the single focusable element, and each item reads both states to decide
 * whether it is highlighted. A center click on the row either seeks to the next season or plays
 * the highlighted item.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.features.player.presentation.FocusedItemAction
import com.vk.tv.features.player.presentation.LoadMorePlaylist
import com.vk.tv.features.player.presentation.PlayerAction
import com.vk.tv.features.player.presentation.PlayerContract
import com.vk.tv.features.player.presentation.PlayerFocusKeys
import com.vk.tv.features.player.presentation.components.NextSeasonButton
import com.vk.tv.features.player.presentation.components.modifiers.listFocusNavigation
import com.vk.tv.features.player.presentation.components.modifiers.onCenterClick
import com.vk.tv.features.player.presentation.components.modifiers.rememberPlaylistListState
import com.vk.tv.features.player.presentation.components.modifiers.rememberScrollInProgress
import com.vk.tv.presentation.common.compose.components.media.MediaCardContent
import com.vk.tv.presentation.model.TvMediaLoader
import com.vk.tv.presentation.model.TvNextFromLoader
import com.vk.tv.presentation.model.TvVideoLoader
import com.vk.tv.utils.onTvClick
import focus.LocalFocusRegistry
import focus.registerFocus
import media.JsInterfaceName
import placeholder.TvMediaLoadingPlaceholder
import playback.PlayingIndicator
import selection.FocusedMediaItem
import selection.SelectionTracker
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * Entry composable for the playlist row. It turns PlaylistInput into slot counts and next-season
 * data, then delegates to PlaylistEffects for clamping and scrolling and to PlaylistRow for
 * drawing and input.
 */
@Composable
internal fun Playlist(
    input: PlaylistInput,
    onFocusChanged: (Boolean) -> Unit,
    onAction: (PlayerAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val playlistInfo = input.info
    val series = input.series
    val focus = input.focus
    val isPlaying = input.isPlaying

    val focusIndex = focus.focusIndex
    val nextSeason =
        TvAppFeatures.Type.FEATURE_SMART_TV_NEXT_SEASON_BUTTON.isValue()
    // Runs again only when the playlist's series or items change. Yields the next season's id
    // together with whether the button should be shown.
    val pair =
        remember(
            playlistInfo.series,
            playlistInfo.items
        ) {
            val seriesPlaylist = playlistInfo.series?.seriesObject?.seasons

            val currentSeason =
                playlistInfo
                    .series
                    ?.season

            // Id of the season that follows the current one, if any
            val nextSeasonIndex =
                seriesPlaylist
                    ?.let { list ->
                        val currentId = currentSeason?.id ?: return@let null
                        val currentIndex = list.indexOfFirst { it.id == currentId }
                        list.getOrNull(currentIndex + 1)
                    }?.id

            // The button needs a known next season, no TvMediaLoader placeholder among the items,
            // and the feature toggle switched on.
            val hasNextSeason =
                nextSeasonIndex != null &&
                    playlistInfo
                        .items
                        .none { it is TvMediaLoader } &&
                    nextSeason
            nextSeasonIndex to hasNextSeason
        }
    val nextSeasonIndex = pair.first
    val hasNextSeason = pair.second

    // The next-season button takes one extra slot after the items. Example: 5 items plus the
    // button give 6 slots with lastIndex 5. No items and no button give lastIndex 0, because
    // coerceAtLeast keeps the range valid for coerceIn.
    val items = playlistInfo.items.size.plus(if (hasNextSeason) 1 else 0)
    val lastIndex = items.minus(1).coerceAtLeast(0)

    val focusMap = LocalFocusRegistry.current
    val nextSeasonFocused = remember { mutableStateOf(false) }

    // A saved focus index can point past a list that has since shrunk, so it is clamped before it
    // is used as the starting item.
    val startIndex = focusIndex.value.coerceIn(0, lastIndex)

    // The callback dispatches LoadMorePlaylist to ask for more playlist items.
    val listState =
        rememberPlaylistListState(3, startIndex) {
            onAction(LoadMorePlaylist(JsInterfaceName.Default))
        }
    // The result is passed to listFocusNavigation in PlaylistRow.
    val disableTouchInputModifier =
        rememberScrollInProgress(listState, focusIndex)

    PlaylistEffects(
        focusIndex = focusIndex,
        maxIndex = lastIndex,
        itemCount = items,
        listState = listState,
        onAction = onAction
    )

    PlaylistRow(
        PlaylistParams(
            playlistInfo,
            hasNextSeason,
            nextSeasonIndex,
            onAction,
            focusMap,
            nextSeasonFocused,
            onFocusChanged,
            focusIndex,
            isPlaying,
            disableTouchInputModifier,
            listState,
            focus,
            series,
            modifier
        )
    )
}

/**
 * Keeps the list position in step with focusIndex and clears SelectionTracker when the row leaves
 * composition.
 */
@Composable
private fun PlaylistEffects(
    focusIndex: MutableState<Int>,
    maxIndex: Int,
    itemCount: Int,
    listState: LazyListState,
    onAction: (PlayerAction) -> Unit
) {
    // Keyed on Unit, so it is set up once, and its onDispose runs only when the composable leaves.
    DisposableEffect(Unit) {
        onDispose { SelectionTracker.clear() }
    }

    val density = LocalDensity.current
    // Runs again whenever the focus index or the upper bound changes. Example: focus 7 with max 5
    // writes 5 and scrolls to item 5. The rerun triggered by that write clamps to the same value,
    // so the loop ends.
    LaunchedEffect(focusIndex.value, maxIndex) {
        // When there are no slots, the index is left alone and nothing is scrolled.
        if (itemCount > 0) {
            focusIndex.value = focusIndex.value.coerceAtMost(maxIndex)
            listState.scrollToItem(focusIndex.value, 0)
            onAction(PlayerContract.Playlist.Scrolled)
        }
    }
}

/**
 * Draws one playlist slot. It is highlighted only when its index equals focusIndex and the row
 * itself has focus.
 */
@Composable
private fun PlaylistItem(
    item: PlaylistItemParams
) {
    val playlistInfo = item.info
    val series = item.series
    val focus = item.focus
    val index = item.index
    val media = item.media
    val focusFlag = item.focusFlag
    val focusIndex = focus.focusIndex
    val playingIndex = focus.playingIndex
    Box {
        val isSelected = focusIndex.value == index && focusFlag.value
        // Counts as part of the current season when no series is given or when the series season's
        // id matches the playlist's season id.
        val isSeriesItem = series == null || series.season.id == playlistInfo.series?.season?.id
        // Both loader types show a shimmer placeholder. Any other media is drawn as a card.
        when (media) {
            is TvVideoLoader -> {
                TvMediaLoadingPlaceholder(
                    Modifier.testTag("tv_player_current_playlist_shimmer_item_$index"),
                    isSelected
                )
            }
            is TvNextFromLoader -> {
                TvMediaLoadingPlaceholder(
                    Modifier.testTag("tv_player_current_playlist_shimmer_item_$index"),
                    isSelected
                )
            }
            else -> {
                MediaCardContent(
                    media,
                    isSelected,
                    Modifier.testTag("tv_player_current_playlist_video_item_$index")
                ) {
                    // The playing overlay appears only on the card at playingIndex, and only for
                    // an item of the current season in a non-empty playlist that allows the
                    // next-season feature.
                    if (isSeriesItem &&
                        playingIndex == index &&
                        playlistInfo.canShowNextSeason() &&
                        playlistInfo.count > 0
                    ) {
                        Box(
                            Modifier
                                .testTag("tv_player_current_playlist_item_overlay_$index")
                                .background(VkTvTheme.colors.overlay.primary)
                                .fillMaxSize()
                        ) {
                            PlayingIndicator(
                                Modifier
                                    .size(36.dp)
                                    .align(Alignment.Center)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The row is the only focusable node, and item highlighting follows focusIndex. User scrolling is
 * off, so the position changes only through scrollToItem in PlaylistEffects.
 */
@Composable
private fun PlaylistRow(
    params: PlaylistParams
) {
    LazyRow(
        modifier = params.modifier
            .testTag("tv_player_playlist_queue")
            .padding(
                top = if (params.info.canShowNextSeason()) 11.dp else 15.dp
            ).sizeIn(minHeight = 225.dp)
            .fillMaxWidth()
            .onPreviewKeyEvent {
                // Every key press reports Scrolled. Returning false leaves the event unconsumed,
                // so later handlers still receive it.
                params.onAction(PlayerContract.Playlist.Scrolled)
                false
            }
            .registerFocus(PlayerFocusKeys.playlist)
            .focusProperties {
                // Moving up goes to the controls if they have registered a requester. Otherwise
                // the default focus search applies.
                val item = params.focusMap.requesterFor(PlayerFocusKeys.controls)
                up = item ?: FocusRequester.Default
            }
            .onFocusChanged {
                // Stores row focus in the shared flag that items use for highlighting, then tells
                // the parent.
                params.focusFlag.value = it.isFocused
                params.onFocusChanged(it.isFocused)
            }
            .onCenterClick { onPlaylistClick(params) }
            .listFocusNavigation(
                params.focusIndex,
                params.disableTouchInputModifier,
                0,
                itemCount(params)
            ).focusable(),
        state = params.listState,
        contentPadding = PaddingValues(horizontal = 69.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        userScrollEnabled = false
    ) {
        playlistRowItems(params)
    }
}

/**
 * Upper bound given to listFocusNavigation. With 5 items it is 5 when the button exists, covering
 * slots 0 to 5, and 4 without it. An empty list gives 0.
 */
private fun itemCount(params: PlaylistParams): Int =
    if (params.hasNextSeason) {
        params.info.items.size
    } else {
        params.info.items.lastIndex.coerceAtLeast(0)
    }

private fun onPlaylistClick(params: PlaylistParams) {
    val size = params.info.items.size
    // A focus index equal to the item count can only be the button's slot.
    if (params.hasNextSeason && params.focusIndex.value == size) {
        val nextSeasonIndex = params.nextSeasonIndex
        if (nextSeasonIndex != null) {
            // Focus returns to the first slot before the seek, because the new season's list
            // starts over.
            params.focusIndex.value = 0
            params.onAction(
                PlayerContract.Playlist
                    .Seek(nextSeasonIndex)
            )
        }
    } else if (params.info.items.isNotEmpty()) {
        // Clamped so that a stale index still selects an existing item.
        val item =
            params.focusIndex.value.coerceIn(0, params.info.items.lastIndex)
        params.onAction(
            PlayerContract.Playlist.Play(
                params.info.items[item],
                item,
                params.info.items,
                params.info.items.size,
                JsInterfaceName.Default,
                params.isPlaying,
                params.info.playlistId
            )
        )
    }
}

/**
 * Adds one box per media item and then the optional next-season button. The button's slot index
 * equals the item count.
 */
internal fun LazyListScope.playlistRowItems(
    params: PlaylistParams
) {
    val items = params.info.items.size
    itemsIndexed(params.info.items) { index, media ->
        Box(
            modifier =
                Modifier
                    .onTvClick { event ->
                        params.onAction(
                            FocusedItemAction(
                                FocusedMediaItem(media, index),
                                event.type
                            )
                        )
                    }
                    .testTag("tv_player_playlist_item " + (index + 1))
        ) {
            PlaylistItem(
                PlaylistItemParams(
                    params.info,
                    params.series,
                    params.focus,
                    index,
                    media,
                    params.focusFlag
                )
            )
        }
    }
    if (params.hasNextSeason) {
        item {
            Box(Modifier.testTag("TvPlayerNextSeasonButton")) {
                // The button is highlighted under the same rule as the cards: its slot is focused
                // and the row has focus.
                NextSeasonButton(params.focusIndex.value == items && params.focusFlag.value)
            }
        }
    }
}
