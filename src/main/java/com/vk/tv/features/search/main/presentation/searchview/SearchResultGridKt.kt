/*
 * Draws the search results area as a three-column lazy grid. It shows an error message, a
 * shimmering loader or the content grid, depending on the result state. The content grid has an
 * owner-videos section and an other-videos section. Every card writes its section key and index
 * into two pieces of remembered state when it gains focus. The grid's onEnter, the Back key check
 * and the list-change effects all read that shared state to restore or move focus through the
 * focus map. Scrolling near the end dispatches LoadMore, and clicking a card records pending
 * playback before it dispatches OpenMedia.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.vk.core.compose.component.VkText
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.features.search.main.presentation.LoadMore
import com.vk.tv.features.search.main.presentation.LongClickMedia
import com.vk.tv.features.search.main.presentation.OpenMedia
import com.vk.tv.features.search.main.presentation.OpenMediaOptions
import com.vk.tv.features.search.main.presentation.PendingPlayback
import com.vk.tv.features.search.main.presentation.SearchAction
import com.vk.tv.presentation.common.LongClickConfig
import com.vk.tv.presentation.common.MediaLongClickController
import com.vk.tv.presentation.common.compose.components.TvScreens
import com.vk.tv.presentation.common.compose.components.handleKeyEvent
import com.vk.tv.presentation.common.compose.components.media.MediaCard
import com.vk.tv.presentation.common.compose.components.shimmer.shimmer
import com.vk.tv.presentation.common.rememberLongClickModifiers
import com.vk.tv.presentation.model.TvVideoLoader
import com.vk.tv.utils.onVisibleOnScreen
import com.vk.tv.utils.requestFocusOn

import gridscroll.rememberIsNearEnd

import indexed.IndexedItem

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.filter

import preview.MediaPreview

import resources.R

import searchresult.SearchResultState

import tvfocus.FocusBlock
import tvfocus.FocusKey
import tvfocus.FocusRequesterMap
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import tvfocus.childFocusKey
import tvfocus.focusBlock

import com.vk.tv.presentation.common.compose.theme.VkTvTheme

import videoloader.VideoLoaderCard

/**
 * Adds a message row that spans every column; when the placeholder is null or empty, no item and
 * no key are added at all.
 */
internal fun LazyGridScope.placeholderItem(
    placeholder: String?,
    key: String
) {
    if (placeholder.isNullOrEmpty()) return

    item(
        key = key,
        span = { GridItemSpan(maxLineSpan) }
    ) {
        // Both canFocus = false and a disabled focusable are set, so D-pad navigation skips the
        // message and lands on the cards around it.
        SearchMessage(
            text = placeholder,
            modifier = Modifier
                .fillMaxWidth()
                .height(183.dp)
                .padding(end = 48.dp)
                .focusProperties { canFocus = false }
                .focusable(enabled = false)
        )
    }
}

/**
 * Adds a section title that spans all columns, so the first card of the next section always starts
 * on a new row; null or empty text adds nothing.
 */
internal fun LazyGridScope.titleItem(
    text: String?,
    key: String
) {
    if (text.isNullOrEmpty()) return

    item(
        key = key,
        span = { GridItemSpan(maxLineSpan) }
    ) {
        VkText(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 5.dp)
                .focusable(enabled = false)
                .focusProperties { canFocus = false },
            style = VkTvTheme.typography.title,
            color = VkTvTheme.colors.text.secondary
        )
    }
}

@Composable
fun SearchResultGrid(
    focusState: SearchGridParams,
    gridState: SearchResultState,
    handleBackCondition: Boolean,
    focusableItemLongClickController: MediaLongClickController,
    initialScrollPosition: MutableState<TvSearchView.ScrollPosition>
) {
    // The focus state is passed on as params, the scroll position only to the loader and the
    // long-click controller only to the content grid; any other state draws nothing.
    when (gridState) {
        is SearchResultState.Error -> Error()
        is SearchResultState.Loading -> GridLoader(
            params = focusState,
            result = gridState,
            handleBackCondition = handleBackCondition,
            scrollPosition = initialScrollPosition
        )
        is SearchResultState.Content -> Grid(
            params = focusState,
            content = gridState,
            handleBackCondition = handleBackCondition,
            longClickController = focusableItemLongClickController
        )
        else -> Unit
    }
}

@Composable
private fun Error() {
    SearchMessage(
        text = stringResource(R.string.search_error),
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 60.dp)
    )
}

@Composable
private fun Grid(
    params: SearchGridParams,
    content: SearchResultState.Content,
    handleBackCondition: Boolean,
    longClickController: MediaLongClickController
) {
    val focusKey = SearchResultFocusKeys.grid
    val focusMap = LocalFocusMap.current
    // These two states hold the last focused card's index and section key. Every GridItem shares
    // them, and onEnter, the Back check and both sync effects read them. The single index is
    // shared by both sections.
    val focusIndex = remember { mutableIntStateOf(0) }
    val focusedGridKey = remember { mutableStateOf<FocusKey?>(null) }
    val gridState = rememberLazyGridState()
    // Each time the grid nears its end, a LoadMore action is dispatched through params.
    gridState.OnScrollToEnd { params.onAction(LoadMore) }

    // Whenever the owner list instance changes, clamps the shared index to it and asks that
    // section's card at the index to take focus.
    LaunchedEffect(content.ownerVideos) {
        syncFocusIndex(
            videos = content.ownerVideos,
            focusIndex = focusIndex,
            focusKey = focusKey,
            videosFocusKey = SearchSectionKeys.ownerVideos,
            focusMap = focusMap
        )
    }

    LaunchedEffect(content.otherVideos) {
        // This is skipped while focus was last in the owner section, because clamping the shared
        // index to the other list would move the owner position and pull focus away from the owner
        // section.
        if (focusedGridKey.value == childFocusKey(focusKey, SearchSectionKeys.ownerVideos)) return@LaunchedEffect
        syncFocusIndex(
            videos = content.otherVideos,
            focusIndex = focusIndex,
            focusKey = focusKey,
            videosFocusKey = SearchSectionKeys.otherVideos,
            focusMap = focusMap
        )
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 60.dp)
            .focusBlock(focusKey)
            .onFocusChanged { state ->
                if (state.hasFocus) {
                    // Reports the grid as the focused block whenever focus is anywhere inside it.
                    params.focusedKey.value = focusKey
                }
            }
            .handleKeyEvent { keyEvent ->
                // Leaves the results only from the first row of the first section
                if (isBackKeyPressed(keyEvent) &&
                    isGridFocusAllowed(
                        focusedGridKey.value,
                        focusKey,
                        focusIndex.intValue,
                        content.ownerVideos.isEmpty()
                    )
                ) {
                    // Consumes Back and marks the results as unfocused; otherwise the event is
                    // passed on unconsumed.
                    params.isResultsFocused.value = false
                    true
                } else {
                    false
                }
            }
            .focusGroup()
            .focusProperties {
                onEnter = {
                    // Restores focus on the last focused item of the last focused section
                    val requester = focusedGridKey.value?.let { key ->
                        val lastIndex = when (key) {
                            childFocusKey(focusKey, SearchSectionKeys.ownerVideos) -> content.ownerVideos.lastIndex
                            childFocusKey(focusKey, SearchSectionKeys.otherVideos) -> content.otherVideos.lastIndex
                            else -> null
                        }
                        // Clamps the stored index to the section's size. For example, index 7 in a
                        // five-item section becomes 4. For an empty section, lastIndex -1 becomes
                        // 0. For an unknown key the upper bound is null, so the index is only kept
                        // at or above 0.
                        focusMap.findRequester(GridItemFocusKey.create(key, focusIndex.intValue.coerceIn(0, lastIndex?.coerceAtLeast(0))))
                    }
                    requester?.requestFocus(requestedFocusDirection)
                }
                onExit = {
                    if (requestedFocusDirection == FocusDirection.Left ||
                        requestedFocusDirection == FocusDirection.Right
                    ) {
                        // Only left and right exits are cancelled, so horizontal D-pad presses at
                        // the grid edge stay inside it while up and down can leave.
                        cancelFocusChange()
                    }
                }
            },
        state = gridState,
        contentPadding = contentPaddingValues(handleBackCondition),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp.takeIf { handleBackCondition } ?: 6.dp)
    ) {
        // Item keys are built from the index, so a slot keeps its key when the list at that
        // position changes. The placeholder and title keys are fixed strings.
        placeholderItem(content.placeholder, "placeholder_title_key")
        titleItem(content.ownerVideosTitle, "owner_videos_title_key")
        itemsIndexed(
            items = content.ownerVideos,
            key = { index, _ -> "owner_videos_key_$index" }
        ) { index, media ->
            GridItem(
                item = GridItemData(
                    index,
                    media,
                    childFocusKey(focusKey, SearchSectionKeys.ownerVideos),
                    focusIndex,
                    focusedGridKey
                ),
                onAction = params.onAction,
                source = "search_request_owner",
                longClickController = longClickController,
                preview = params.preview
            )
        }
        titleItem(content.otherVideosTitle, "other_videos_title_key")
        itemsIndexed(
            items = content.otherVideos,
            key = { index, _ -> "other_videos_key_$index" }
        ) { index, media ->
            GridItem(
                item = GridItemData(
                    index,
                    media,
                    childFocusKey(focusKey, SearchSectionKeys.otherVideos),
                    focusIndex,
                    focusedGridKey
                ),
                onAction = params.onAction,
                source = "search_videos",
                longClickController = longClickController,
                preview = params.preview
            )
        }
    }

    // On first composition, asks the grid block to take focus through the shared focus map.
    LaunchedEffect(Unit) {
        focusMap.findRequester(SearchResultFocusKeys.grid)?.requestFocus()
    }
}

/**
 * When the flag is true, the start padding widens from 30 to 70.5 dp; the other sides are fixed.
 */
@Composable
private fun contentPaddingValues(isPlus: Boolean) = PaddingValues(
    start = 70.5.dp.takeIf { isPlus } ?: 30.dp,
    top = 11.5.dp,
    end = 45.dp,
    bottom = 95.dp
)

/**
 * The values 0–2 are the first row of the three-column grid. Owner index 4 fails the check, so
 * Back is not consumed. When the owner list is empty, an index of 0–2 from whichever section was
 * last focused passes.
 */
private fun isGridFocusAllowed(
    focusedGridKey: FocusKey?,
    focusKey: FocusKey,
    focusIndex: Int,
    isOwnerVideosEmpty: Boolean
) = (focusedGridKey == childFocusKey(focusKey, SearchSectionKeys.ownerVideos) || isOwnerVideosEmpty) &&
    focusIndex >= 0 && focusIndex < 3

/**
 * Only KeyDown counts, so releasing Back doesn't fire the handler a second time.
 */
private fun isBackKeyPressed(keyEvent: KeyEvent): Boolean =
    keyEvent.key == Key.Back && keyEvent.type == KeyEventType.KeyDown

@Composable
private fun GridItem(
    item: GridItemData,
    onAction: (SearchAction) -> Unit,
    source: String,
    longClickController: MediaLongClickController,
    preview: MediaPreview?
) {
    // The same interaction source feeds the click modifier and the FocusBlock, so both work from
    // one set of interactions.
    val interactionSource = remember { MutableInteractionSource() }
    val clickModifier = Modifier.clickable(
        interactionSource = interactionSource,
        indication = null
    ) {
        // Records pending playback first, then dispatches OpenMedia with the flag set to true and
        // the section's source string.
        PendingPlayback.update(item.media, source)
        onAction(OpenMedia(item.media, true, source))
    }
    // The boolean is true only when a preview is given. The returned pair splits into one modifier
    // for the focus block and one for the card content.
    val config = LongClickConfig(longClickController, preview != null, item.focusIndex, item.media, clickModifier)
    val (focusModifier, cardModifier) = rememberLongClickModifiers(
        config,
        { onAction(LongClickMedia(item.media)) },
        { onAction(OpenMediaOptions(item.media)) }
    )

    FocusBlock(
        focusKey = GridItemFocusKey.create(item.focusKey, item.index),
        modifier = Modifier
            .padding(bottom = 15.dp)
            .onVisibleOnScreen { info ->
                if (item.media is TvStream || item.media is TvVideo) {
                    // Only streams and videos report visibility, with their index and on-screen
                    // position.
                    onAction(SearchAction.ItemVisible(IndexedItem(item.media, item.index), info.position))
                }
            }
            .semantics(mergeDescendants = true) {}
            .then(focusModifier),
        interactionSource = interactionSource
    ) { isFocused ->
        if (isFocused) {
            // Runs during composition while the card is focused, which keeps the shared key and
            // index current for onEnter and the Back check.
            item.focusedGridKey.value = item.focusKey
            item.focusIndex.intValue = item.index
        }

        // Loader entries in the results draw a loader card instead of a media card.
        if (item.media is TvVideoLoader) {
            VideoLoaderCard(isFocused = isFocused)
        } else {
            MediaCard(
                media = item.media,
                isFocused = isFocused,
                contentModifier = cardModifier
            )
        }
    }
}

@Composable
private fun GridLoader(
    params: SearchGridParams,
    result: SearchResultState.Loading,
    handleBackCondition: Boolean,
    scrollPosition: MutableState<TvSearchView.ScrollPosition>
) {
    // The whole skeleton is a single focus block. Focusing it sets the scroll position to
    // SecondLine, and Back always leaves because there are no rows to check.
    FocusBlock(
        focusKey = SearchResultFocusKeys.gridLoader,
        modifier = Modifier
            .onFocusChanged { state ->
                if (state.hasFocus) {
                    params.focusedKey.value = SearchResultFocusKeys.gridLoader
                    scrollPosition.value = TvSearchView.ScrollPosition.SecondLine
                }
            }
            .handleKeyEvent { keyEvent ->
                if (isBackKeyPressed(keyEvent)) {
                    params.isResultsFocused.value = false
                    true
                } else {
                    false
                }
            }
    ) { isFocused ->
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 60.dp)
                .shimmer(),
            contentPadding = contentPaddingValues(handleBackCondition),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                PlaceholderTitle()
            }
            // Six skeleton cards are shown, and only the first one takes the focused look when the
            // block is focused.
            items(6) { index ->
                Box(modifier = Modifier.padding(bottom = 15.dp)) {
                    VideoLoaderCard(isFocused = isFocused && index == 0)
                }
            }
        }
    }

    val map = LocalFocusMap.current
    // Re-runs when either flag changes; focus is moved to the loader only when a request is
    // pending and not locked.
    LaunchedEffect(result.isFocusRequested, result.isFocusLocked) {
        if (result.isFocusRequested && !result.isFocusLocked) {
            map.find(SearchResultFocusKeys.gridLoader)?.requestFocusOn(TvScreens.TV_SEARCH_SCREEN)
        }
    }
}

// Calls the latest callback each time the grid gets close to its end
@Composable
private fun LazyGridState.OnScrollToEnd(onScrollToEnd: () -> Unit) {
    val callback by rememberUpdatedState(onScrollToEnd)
    val state = rememberIsNearEnd(this, 3)

    LaunchedEffect(state) {
        // snapshotFlow emits only on changes, and the filter keeps true values, so the callback
        // fires once each time the state turns near-end, not on every frame.
        snapshotFlow { state.value }
            .filter { it }
            .collect { callback() }
    }
}

@Composable
private fun PlaceholderTitle() {
    // A fixed 70×19 dp rounded bar in the shimmer colour stands in for a section title.
    Box(
        modifier = Modifier
            .size(70.dp, 19.dp)
            .padding(start = 5.dp)
            .background(
                VkTvTheme.colors.shimmer.primary,
                RoundedCornerShape(4.dp)
            )
    )
}

private fun syncFocusIndex(
    videos: ImmutableList<TvMedia>,
    focusIndex: MutableIntState,
    focusKey: FocusKey,
    videosFocusKey: FocusKey,
    focusMap: FocusRequesterMap
) {
    // Keeps the index inside the current list
    focusIndex.intValue = focusIndex.intValue.coerceAtMost(videos.lastIndex)
    // For example, index 5 with a new three-item list becomes 2, and that section's card 2 is
    // asked to focus. An empty list gives -1. If no requester is found, nothing happens.
    focusMap.findRequester(
        GridItemFocusKey.create(childFocusKey(focusKey, videosFocusKey), focusIndex.intValue)
    )?.requestFocus()
}
