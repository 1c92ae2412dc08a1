/*
 * Shows media results as a three-column TV grid that keeps track of focus, loads further pages and
 * adds helper cards at the end. TvSearchResultsGrid reads its state and keeps one focusIndex. Each
 * media card writes its own index there when focused, while the scroll-up and auth cards write
 * Int.MAX_VALUE - 1 and Int.MAX_VALUE. Effects and the grid's onEnter handler read that index back
 * to find a focus requester in LocalFocusMap under FocusKeys.createId(showallGrid, index).
 * OnScrollToEnd sends LoadNextPageAction while the connection is CONNECTED or UNKNOWN. Cards pass
 * user input up as ShowAllAction values, and a focused card can play a trailer or stream from the
 * shared player pool.
 */
package com.vk.tv.features.showall.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp

import auth.authState

import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.data.common.TvTrailerFile
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.TvLiveStatus
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.connection_stability.ConnectionStabilityDetectViewState
import com.vk.tv.features.showall.FocusKeys
import com.vk.tv.features.showall.LoadNextPageAction
import com.vk.tv.features.showall.MediaClickAction
import com.vk.tv.features.showall.MediaDoubleClickAction
import com.vk.tv.features.showall.MediaLongClickAction
import com.vk.tv.features.showall.ShowAllAction
import com.vk.tv.features.showall.ShowAllFocusResetAction
import com.vk.tv.presentation.common.MediaItemHolder
import com.vk.tv.presentation.common.compose.components.focusContainer
import com.vk.tv.presentation.common.compose.components.media.TvAuthCard
import com.vk.tv.presentation.common.compose.components.media.TvMediaCard
import com.vk.tv.presentation.common.compose.components.media.TvScrollUpCard
import com.vk.tv.presentation.common.compose.components.media.TvStreamPlayer
import com.vk.tv.presentation.common.compose.components.media.TvTrailerPlayer
import com.vk.tv.presentation.common.compose.components.shimmer.shimmer
import com.vk.tv.presentation.common.rememberMediaClickModifiers
import com.vk.tv.presentation.model.TvMediaLoader
import com.vk.tv.presentation.model.TvMediaUiModel
import com.vk.tv.presentation.model.TvPlaylistLoader
import com.vk.tv.presentation.model.TvVideoLoader
import com.vk.tv.presentation.model.rememberUiModel
import com.vk.tv.utils.VideoPlayerPool
import com.vk.tv.utils.onVisibilityChanged

import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import focus.FocusableContainer
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import loader.PlaylistLoaderCard
import loader.VideoLoaderCard

import model.IndexedItem

import scroll.rememberIsEndReached

/**
 * Because of lazy, the toggle is read once on first access and the result is reused for the life
 * of the process.
 */
private val isStreamPreviewEnabled by lazy {
    TvAppFeatures.Type.FEATURE_SMART_TV_STREAM_PREVIEW.isEnabled()
}

@Composable
fun TvSearchResultsGrid(uiState: SearchResultsState) {
    with(uiState) {
        val focusMap = LocalFocusMap.current
        val coroutineScope = rememberCoroutineScope()

        // Shared by every card in the grid. Values above medias.lastIndex mean a helper card holds
        // focus.
        val focusIndex = remember { mutableIntStateOf(0) }

        // Because firstOrNull returns null for an empty list and null is not a TvMediaLoader, an
        // empty list also counts as loaded. It is recomputed only when a different medias instance
        // arrives.
        val isContentLoaded = remember(medias) { medias.firstOrNull() !is TvMediaLoader }

        val state = rememberLazyGridState()
        // A page load that is still running counts as reaching the end only while focus sits on
        // index 0.
        OnScrollToEnd(
            state = state,
            connectionStabilityState = connectionState,
            isScrollToEndInProcess = isLoadingNextPage && focusIndex.intValue == 0,
            onScrollToEnd = { onAction(LoadNextPageAction) },
        )

        // Keeps the focused position within the list and restores focus on it
        LaunchedEffect(medias) {
            // Clamps helper sentinels and indices that are now out of range. With 20 medias and
            // focusIndex Int.MAX_VALUE, focus moves to index 19.
            focusIndex.intValue = focusIndex.intValue.coerceAtMost(medias.lastIndex)
            focusMap.findRequester(FocusKeys.createId(FocusKeys.showallGrid, focusIndex.intValue))?.requestFocus()
        }

        // Moves focus to the first loader item, or to the last item if there is none
        LaunchedEffect(isLoadingNextPage) {
            // Runs only when loading begins while focus is on the first item.
            if (!isLoadingNextPage || focusIndex.intValue != 0) {
                return@LaunchedEffect
            }
            // For [a, b, loader, loader] the target is 2. For five items with no loader it is 4.
            val targetIndex =
                medias.indexOfFirst { item ->
                    item is TvVideoLoader || item is TvPlaylistLoader
                }.takeIf { it != -1 } ?: medias.lastIndex
            focusIndex.intValue = targetIndex

            // Scrolls first so the target card is laid out before its requester is looked up.
            state.animateScrollToItem(targetIndex)

            focusMap.findRequester(FocusKeys.createId(FocusKeys.showallGrid, targetIndex))?.requestFocus()
        }

        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier =
                modifier
                    .focusContainer()
                    .focusProperties {
                        // Runs when focus enters the grid from outside, so focus returns to the
                        // remembered card instead of the default one. With 12 medias and
                        // focusIndex Int.MAX_VALUE - 1, the corrected index is 11.
                        onEnter = {
                            val index = focusIndex.intValue
                            val correctedIndex = if (index >= medias.size) medias.lastIndex else index
                            focusMap.findRequester(FocusKeys.createId(FocusKeys.showallGrid, correctedIndex))
                                ?.requestFocus(requestedFocusDirection)
                        }
                    },
            state = state,
            contentPadding = contentPadding,
            verticalArrangement = Arrangement.spacedBy(25.dp),
        ) {
            // The list position is also the focus key index, so keys change when items shift.
            itemsIndexed(medias) { index, media ->
                FocusableBox(
                    FocusableBoxParams(
                        onAction,
                        onFocusChanged,
                        media,
                        focusIndex,
                        index,
                        playerPool,
                    ) { itemModifier ->
                        MediaItemHolder(source, category != null, focusIndex, media, itemModifier)
                    },
                )
            }

            // Helper items are added only after real content replaces the loader placeholders.
            if (isContentLoaded) {
                // Empty full-width item that puts the helper items on their own row
                item(span = { GridItemSpan(maxLineSpan) }) {}

                item {
                    MediaUpHelper(
                        onAction = onAction,
                        coroutineScope = coroutineScope,
                        state = state,
                        focusMap = focusMap,
                        focusIndex = focusIndex,
                    )
                }

                // The auth card appears only for unauthorized users when embedded auth is enabled.
                if (!authState().isAuthorized &&
                    FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_EMBEDDED_AUTH)
                ) {
                    item {
                        AuthHelper(
                            onAction = onAction,
                            focusIndex = focusIndex,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Sends the next-page request when the grid nears its end, but only while the connection is
 * CONNECTED or UNKNOWN.
 */
@Composable
private fun OnScrollToEnd(
    state: LazyGridState,
    connectionStabilityState: ConnectionStabilityDetectViewState.ConnectionState,
    isScrollToEndInProcess: Boolean,
    onScrollToEnd: () -> Unit,
) {
    // Lets the effect call the newest lambda without restarting when the caller passes a new one.
    val callback by rememberUpdatedState(onScrollToEnd)
    val isEnd by rememberIsEndReached(state, 3)

    // The keys are isEnd and the connection state only. isScrollToEndInProcess is read when the
    // effect restarts, and a change to it alone does not trigger a request.
    LaunchedEffect(isEnd, connectionStabilityState) {
        if (isEnd || isScrollToEndInProcess) {
            if (
                connectionStabilityState == ConnectionStabilityDetectViewState.ConnectionState.CONNECTED ||
                connectionStabilityState == ConnectionStabilityDetectViewState.ConnectionState.UNKNOWN
            ) {
                callback.invoke()
            }
        }
    }
}

@Composable
private fun FocusableBox(params: FocusableBoxParams) {
    // Positional destructuring follows FocusableBoxParams' component order, so reordering its
    // properties would swap these values.
    val (onAction, onFocusChanged, media, focusIndex, index, playerPool, holderFactory) = params

    // The same source goes to clickable and FocusableContainer, so both share press and focus
    // interactions.
    val interactionSource = remember { MutableInteractionSource() }
    // The holder factory gets a modifier that turns a plain click into MediaClickAction. A null
    // indication draws no ripple.
    val holder =
        holderFactory(
            Modifier.clickable(interactionSource, null) {
                onAction(MediaClickAction(media))
            },
        )
    // Splits the modifiers into one for the outer focus container and one for the card content,
    // with double and long clicks wired to their actions.
    val (boxModifier, cardModifier) =
        rememberMediaClickModifiers(
            holder,
            { onAction(MediaDoubleClickAction(media)) },
            { onAction(MediaLongClickAction(media)) },
        )

    FocusableContainer(
        focusKey = FocusKeys.createId(FocusKeys.showallGrid, index),
        modifier =
            boxModifier.then(
                Modifier
                    .onVisibilityChanged { visibility ->
                        onAction(ShowAllAction.ItemVisibilityChanged(IndexedItem(media, index), visibility.isVisible))
                    }.semantics(mergeDescendants = true) {
                        // The index in the tag makes each cell addressable in UI tests.
                        testTag = "tv_show_all_medias_grid_element: $index"
                    },
            ),
        interactionSource = interactionSource,
    ) { isFocused ->
        if (isFocused) {
            // This is written during composition of the focused card, so focusIndex follows focus
            // as the user moves around.
            focusIndex.intValue = index
            onFocusChanged(index)
        }

        // Loader placeholders show shimmer cards without the click modifiers.
        when (media) {
            is TvVideoLoader -> VideoLoaderCard(Modifier.shimmer(), isFocused)
            is TvPlaylistLoader -> PlaylistLoaderCard(Modifier.shimmer(), isFocused)
            else ->
                TvMediaCard(
                    media,
                    isFocused,
                    contentModifier = cardModifier,
                ) {
                    MediaItemOverlay(
                        media = media,
                        isFocused = isFocused,
                        playerPool = playerPool,
                    )
                }
        }
    }
}

@Composable
private fun BoxScope.MediaItemOverlay(
    media: TvMedia,
    isFocused: Boolean,
    playerPool: VideoPlayerPool?,
) {
    // Only the focused card composes a preview player, so players start and stop as focus moves.
    if (isFocused) {
        TvTrailerPreviewOverlay(
            media = media,
            playerPool = playerPool,
        )
    }
}

@Composable
private fun BoxScope.TvTrailerPreviewOverlay(
    media: TvMedia,
    playerPool: VideoPlayerPool?,
) {
    val model = rememberUiModel(media)
    // A video plays its trailer only when one exists and a pool was provided. A stream plays only
    // when it is live and the stream preview toggle is on. Any other media shows no overlay.
    if (model is TvMediaUiModel.TvVideo && model.resource is TvVideoResource) {
        val file: TvTrailerFile? = (model.resource as TvVideoResource).trailer
        if (file != null && playerPool != null) {
            TvTrailerPlayer(file, playerPool, Modifier.matchParentSize())
        }
    } else if (
        model is TvMediaUiModel.TvStream &&
        model.liveStatus == TvLiveStatus.Started &&
        isStreamPreviewEnabled
    ) {
        if (playerPool != null) {
            TvStreamPlayer(model.resource, playerPool, Modifier.matchParentSize())
        }
    }
}

@Composable
private fun AuthHelper(
    onAction: (ShowAllAction) -> Unit,
    focusIndex: MutableIntState,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Int.MAX_VALUE keeps this key apart from every media index and from the scroll-up card.
    FocusableContainer(
        focusKey = FocusKeys.createId(FocusKeys.showallGrid, Int.MAX_VALUE),
        modifier =
            Modifier.clickable(interactionSource, null) {
                onAction(ShowAllAction.Auth.Open(false))
            },
        interactionSource = interactionSource,
    ) { isFocused ->
        if (isFocused) focusIndex.intValue = Int.MAX_VALUE
        TvAuthCard(isFocused)
    }
}

@Composable
private fun MediaUpHelper(
    onAction: (ShowAllAction) -> Unit,
    coroutineScope: CoroutineScope,
    state: LazyGridState,
    focusMap: FocusRequesterLookup,
    focusIndex: MutableIntState,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Int.MAX_VALUE - 1 is the focus key sentinel for this card, just below the auth card's key.
    FocusableContainer(
        focusKey = FocusKeys.createId(FocusKeys.showallGrid, Int.MAX_VALUE - 1),
        modifier =
            Modifier.clickable(interactionSource, null) {
                // Scrolls back to the top and focuses the first item
                coroutineScope.launch {
                    // Scrolling runs in a coroutine because animateScrollToItem suspends. It
                    // completes before index 0 is focused, so that card is laid out first.
                    state.animateScrollToItem(0)
                    focusMap.findRequester(FocusKeys.createId(FocusKeys.showallGrid, 0))?.requestFocus()
                }
                // This is dispatched right away, before the scroll coroutine finishes.
                onAction(ShowAllFocusResetAction)
            },
        interactionSource = interactionSource,
    ) { isFocused ->
        if (isFocused) focusIndex.intValue = Int.MAX_VALUE - 1
        TvScrollUpCard(isFocused = isFocused)
    }
}
