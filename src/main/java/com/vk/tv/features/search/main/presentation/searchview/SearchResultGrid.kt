/*
 * Renders search results as a three-column TV grid: a shimmering skeleton while the state is
 * Empty, an error message on Error, and two titled video sections for GridContent. Grid holds two
 * remembered values, the last focused section key and its index, which each GridItem writes when
 * it gains focus and the grid's enter rule reads to send focus back to that cell. Scrolling near
 * the end sends Reset through onAction. Clicking a cell records statistics first, then sends
 * MediaSelected tagged with the section's block name.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvGridItemSpan
import androidx.tv.foundation.lazy.grid.TvLazyGridScope
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import com.vk.core.compose.component.VkText
import com.vk.tv.R
import com.vk.tv.features.search.main.presentation.Reset
import com.vk.tv.features.search.main.presentation.MediaSelected
import com.vk.tv.features.search.main.presentation.SearchAction
import com.vk.tv.features.search.main.presentation.SearchStatistics
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.focus.TvFocusableBox
import com.vk.tv.presentation.common.compose.components.focus.combinedFocusKey
import com.vk.tv.presentation.common.compose.components.focus.focusRequester
import com.vk.tv.presentation.common.compose.components.media.TvMediaItem
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoPlaceholder
import com.vk.tv.presentation.common.compose.components.onPreviewKeyEventWithLock
import com.vk.tv.presentation.common.compose.components.shimmer.shimmer
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.presentation.model.TvVideoLoader
import com.vk.tv.presentation.util.collectIsEndAsState
import kotlinx.coroutines.flow.filter
import tv.search.state.TvSearchContentState

@Composable
internal fun SearchResultGrid(
    result: TvSearchContentState,
    isFullScreen: Boolean,
    focusKey: FocusKey,
    focusKeyState: MutableState<FocusKey?>,
    onAction: (SearchAction) -> Unit,
) {
    // Any other content state draws nothing.
    when (result) {
        is TvSearchContentState.Empty -> GridLoader(isFullScreen)
        is TvSearchContentState.GridContent -> Grid(
            result,
            isFullScreen,
            focusKey,
            focusKeyState,
            onAction
        )

        is TvSearchContentState.Error -> Error()
        else -> Unit
    }
}

@Composable
private fun Error() {
    NoResult(
        text = stringResource(R.string.search_result_error),
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 60.dp),
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun Grid(
    content: TvSearchContentState.GridContent,
    isFullScreen: Boolean,
    focusKey: FocusKey,
    focusKeyState: MutableState<FocusKey?>,
    onAction: (SearchAction) -> Unit,
) {
    // focusedGridKey and focusIndex are shared by every GridItem in both sections, so together
    // they describe one last-focused cell for the whole grid.
    val focusMap = LocalFocusMap.current
    val focusedGridKey = remember { mutableStateOf<FocusKey?>(null) }
    val focusIndex = remember { mutableIntStateOf(0) }
    val gridState = rememberTvLazyGridState()

    // This runs each time the end flag computed with offset 3 turns true, so scrolling back up and
    // down again sends Reset again.
    gridState.OnScrollToEnd { onAction(Reset) }
    // focusRequester registers the grid under focusKey. onFocusChanged copies focusKey into the
    // shared focusKeyState whenever any cell inside the grid holds focus.
    val gridModifier = Modifier
        .fillMaxWidth()
        .padding(top = 60.dp)
        .focusRequester(focusKey)
        .onFocusChanged { if (it.hasFocus) focusKeyState.value = focusKey }
        .onPreviewKeyEventWithLock()
        .focusProperties {
            // Entering the grid returns focus to the last focused item
            enter = {
                focusedGridKey.value?.let { key ->
                    val index = focusIndex.intValue
                    // This builds the same flat key that GridItem passes to TvFocusableBox. For
                    // example, if the third other video had focus last, this is focusAt(other
                    // section key, 2). If no requester is found, or nothing was focused yet, focus
                    // enters by the default search.
                    val flat = FocusNavigation.focusAt(key, index)
                    focusMap.findRequester(flat) ?: FocusRequester.Default
                } ?: FocusRequester.Default
            }
            // Whatever the lambda's parameter is called, it receives the direction. Up and Down
            // exits are cancelled, so vertical presses at the top or bottom edge keep focus in the
            // grid, while Left and Right leave as usual.
            exit = { revert ->
                if (revert == FocusDirection.Up || revert == FocusDirection.Down) {
                    FocusRequester.Cancel
                } else {
                    FocusRequester.Default
                }
            }
            // The container itself never holds focus; it only passes focus to its cells.
            canFocus = false
        }

    // Both sections share the same three fixed columns; only the column gap depends on
    // isFullScreen, 18dp or 6dp.
    TvLazyVerticalGrid(
        columns = TvGridCells.Fixed(3),
        modifier = gridModifier,
        state = gridState,
        contentPadding = contentPaddingValues(isFullScreen),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(if (isFullScreen) 18.dp else 6.dp)
    ) {
        // Row order is the placeholder message, the owner title and videos, then the other title
        // and videos. Item keys are built from positions, not from video identity.
        placeholderItem(content.placeholder, "placeholder_title_key")
        titleItem(content.ownerVideosTitle, "owner_videos_title_key")
        items(
            count = content.ownerVideos.size,
            key = { index -> "owner_videos_key_$index" },
        ) { index ->
            val item = content.ownerVideos[index]
            // The section key is combined with the grid key, so index 0 in the owner section and
            // index 0 in the other section get distinct focus keys.
            GridItem(
                GridItemModel(
                    index,
                    item,
                    combinedFocusKey(focusKey, SearchFocusKeys.ownerVideosFocusKey),
                    focusIndex,
                    focusedGridKey
                ),
                onAction,
                "search_request_owner"
            )
        }
        titleItem(content.otherVideosTitle, "other_videos_title_key")
        items(
            count = content.otherVideos.size,
            key = { index -> "other_videos_key_$index" },
        ) { index ->
            val item = content.otherVideos[index]
            GridItem(
                GridItemModel(
                    index,
                    item,
                    combinedFocusKey(focusKey, SearchFocusKeys.otherVideosFocusKey),
                    focusIndex,
                    focusedGridKey
                ),
                onAction,
                "search_videos"
            )
        }
    }

    // This runs once, on first composition, and does nothing if no requester is registered for
    // that target.
    LaunchedEffect(Unit) {
        focusMap.findRequester(FocusTargets.ownerGridFocus)?.requestFocus()
    }
}

@Composable
private fun GridLoader(isFullScreen: Boolean) {
    // The loader uses the plain Compose grid rather than the TV grid, and the shimmer covers the
    // whole grid.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 60.dp)
            .shimmer(),
        contentPadding = contentPaddingValues(isFullScreen),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // maxCurrentLineSpan stretches the title bar across the full row. The six placeholders
        // below it then fill two rows of three.
        item(span = { GridItemSpan(maxCurrentLineSpan) }) {
            PlaceholderTitle()
        }
        items(count = 6) {
            TvVideoPlaceholder(isFocused = false)
        }
    }
}

@Composable
private fun GridItem(
    model: GridItemModel,
    onAction: (SearchAction) -> Unit,
    blockName: String,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The click lambda is rebuilt only when the model, onAction or blockName changes.
    val onClick = remember(model, onAction, blockName) {
        {
            // Statistics are recorded before the selection is sent.
            SearchStatistics.trackMediaOpen(model.item, blockName)
            onAction(MediaSelected(model.item, true, blockName))
        }
    }
    // indication is null, so there is no ripple. The same interactionSource goes to
    // TvFocusableBox, which gets its focus look through isFocused.
    val modifier = Modifier
        .padding(bottom = 15.dp)
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        )
    TvFocusableBox(
        key = FocusNavigation.focusAt(model.focusKey, model.index),
        interactionSource = interactionSource,
        modifier = modifier
    ) { isFocused ->
        if (isFocused) {
            // These writes happen while the focused cell is composing. They keep the section key
            // and index that the grid's enter rule uses to restore focus.
            model.focusedGridKey.value = model.focusKey
            model.focusIndex.intValue = model.index
        }
        // Items of type TvVideoLoader are drawn as placeholders inside the result list.
        when (model.item) {
            is TvVideoLoader -> TvVideoPlaceholder(isFocused = isFocused)
            else -> TvMediaItem(media = model.item, isFocused = isFocused)
        }
    }
}

@Composable
private fun TvLazyGridState.OnScrollToEnd(
    block: () -> Unit
) {
    // rememberUpdatedState lets the long-running effect call the newest block without restarting.
    val callback = rememberUpdatedState(block)
    val state = collectIsEndAsState(offset = 3)
    // snapshotFlow emits only when the value changes, and the filter keeps only true. The callback
    // therefore fires on each change to true, including an initial true, and never again while the
    // value stays true.
    LaunchedEffect(state) {
        snapshotFlow { state.value }
            .filter { it == true }
            .collect { callback.value.invoke() }
    }
}

@Composable
private fun contentPaddingValues(isFullScreen: Boolean): PaddingValues {
    // The start padding is 70.5dp in full screen and 30dp otherwise; the top, end and bottom
    // padding stay the same in both modes.
    val horizontal = if (isFullScreen) {
        70.5.dp
    } else {
        30.dp
    }
    return PaddingValues(start = horizontal, top = 11.5.dp, end = 45.dp, bottom = 95.dp)
}

@Composable
private fun PlaceholderTitle() {
    // Padding is applied after size and before background, so the 70×19dp box draws a rounded bar
    // 65dp wide after a 5dp gap.
    Box(
        modifier = Modifier
            .size(width = 70.dp, height = 19.dp)
            .padding(start = 5.dp)
            .background(
                color = VkTvTheme.colors.placeholder.primary,
                shape = RoundedCornerShape(4.dp)
            )
    )
}

private fun TvLazyGridScope.placeholderItem(placeholder: String?, key: String) {
    // A null or empty placeholder adds no row at all.
    if (!placeholder.isNullOrEmpty()) {
        item(
            key = key,
            span = { TvGridItemSpan(maxCurrentLineSpan) },
        ) {
            // Focus is turned off in two ways so that D-pad movement skips this full-width message
            // and lands only on video cells.
            NoResult(
                text = placeholder,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(183.dp)
                    .padding(end = 48.dp)
                    .focusProperties { canFocus = false }
                    .focusable(enabled = false),
            )
        }
    }
}

private fun TvLazyGridScope.titleItem(text: String?, key: String) {
    // A null or empty title adds no row, so a section can appear without a heading.
    if (!text.isNullOrEmpty()) {
        item(
            key = key,
            span = { TvGridItemSpan(maxCurrentLineSpan) },
        ) {
            // The title can never take focus, so vertical movement passes straight from one row of
            // videos to the next.
            VkText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 5.dp)
                    .focusable(enabled = false)
                    .focusProperties { canFocus = false },
                text = text,
                style = VkTvTheme.typography.title,
                color = VkTvTheme.colors.text.primary,
            )
        }
    }
}
