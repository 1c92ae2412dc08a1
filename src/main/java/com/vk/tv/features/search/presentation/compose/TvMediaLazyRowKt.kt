/*
 * Renders horizontal rows of media cards for a TV search screen, with a title above each row and a
 * no-result message when the list is empty. showMediaRow handles focus: it remembers which card
 * last held focus, so entering the row or replacing its items lands back on that card, and it
 * swallows key events while the list is scrolling. showScrollableMediaRow wraps it, sharing the
 * same list state, and calls a callback each time the end-of-list flag turns true. Loader items
 * are drawn as placeholders that can take focus but cannot be clicked.
 */
package com.vk.tv.features.search.presentation.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import com.vk.core.compose.component.VkText
import com.vk.tv.R
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.search.presentation.model.media.TvMediaLoader
import com.vk.tv.presentation.common.compose.components.media.TvMediaItem
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.presentation.util.collectIsEndAsState

@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
@Composable
fun showMediaRow(
    onClickMedia: (TvMedia) -> Unit,
    title: String,
    items: List<TvMedia>,
    modifier: Modifier = Modifier,
    state: TvLazyListState = rememberTvLazyListState()
) {
    // Requester of the card that most recently gained focus. It is null until a card is focused,
    // and both the enter rule and the restore effect read it.
    var currentFocusRequester by remember { mutableStateOf<FocusRequester?>(null) }
    // True while focus is anywhere inside the column. It is set by onFocusChanged below and
    // decides whether the restore effect is composed.
    var hasFocus by remember { mutableStateOf(false) }
    // Focus requesters keyed by the item position relative to the first visible item
    val focusRequesters = remember(state) { mutableMapOf<Int, FocusRequester>() }
    // The effect exists only while the row holds focus. Because it is keyed on items, a new list
    // re-runs the focus request, and losing focus removes the effect.
    if (hasFocus) {
        // Restore focus to the last focused item when the items change while the row is focused
        LaunchedEffect(items) {
            currentFocusRequester?.requestFocus()
        }
    }
    Column(
        modifier = Modifier
            .focusProperties {
                // When focus enters the group, the target is the last focused card, then the
                // requester stored under key 0, then default traversal.
                enter = {
                    currentFocusRequester ?: focusRequesters[0] ?: FocusRequester.Default
                }
            }
            .onFocusChanged { focusState -> hasFocus = focusState.hasFocus }
            // Consume key events while the row is still scrolling
            .onKeyEvent { state.isScrollInProgress }
            .then(modifier)
            .focusGroup()
    ) {
        showTitle(title)
        Spacer(modifier = Modifier.height(18.dp))
        if (items.isEmpty()) {
            showNoResult()
        } else {
            // Pivot offsets of 0.5 and 0.5 align the focused card's centre with the row's centre
            // while scrolling.
            TvLazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = state,
                contentPadding = PaddingValues(start = 26.dp, end = 40.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                pivotOffsets = PivotOffsets(0.5f, 0.5f)
            ) {
                // The map key is the index minus firstVisibleItemIndex at composition time. For
                // example, item 7 composed while item 5 is first visible uses key 2, and so does
                // any other item composed at that offset.
                itemsIndexed(items) { index, item ->
                    val focusRequester = focusRequesters.getOrPut(index - state.firstVisibleItemIndex) {
                        FocusRequester()
                    }
                    // One source is shared by focusable and clickable, so isFocused follows this
                    // card's focus.
                    val interactionSource = remember { MutableInteractionSource() }
                    val isFocused by interactionSource.collectIsFocusedAsState()
                    val itemModifier = Modifier
                        .onFocusEvent { focusState ->
                            if (focusState.isFocused) {
                                // Stores this card so that entering the row or changing its items
                                // returns focus here.
                                currentFocusRequester = focusRequester
                            }
                        }
                        .focusRequester(focusRequester)
                        .focusable(interactionSource = interactionSource)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = item !is TvMediaLoader
                        ) {
                            // This is reached only for non-loader items, because clickable is
                            // disabled for TvMediaLoader.
                            onClickMedia(item)
                        }
                    // Loaders get the placeholder. Both branches receive the same modifier, so
                    // placeholders stay focusable.
                    if (item is TvMediaLoader) {
                        TvMediaPlaceholder(item, itemModifier, isFocused)
                    } else {
                        TvMediaItem(item, isFocused, itemModifier)
                    }
                }
            }
        }
    }
}

@Composable
fun showScrollableMediaRow(
    onClickMedia: (TvMedia) -> Unit,
    onScrollToEnd: () -> Unit,
    title: String,
    items: List<TvMedia>,
    modifier: Modifier = Modifier,
    state: TvLazyListState = rememberTvLazyListState()
) {
    // The collector below lives as long as the effect, so it reads the latest lambda through this
    // state rather than capturing the first one.
    val onScrollToEndCallback by rememberUpdatedState(onScrollToEnd)
    val isScrolledToEnd = state.collectIsEndAsState(4)
    // snapshotFlow emits only when the value changes, so the callback fires once each time the
    // flag becomes true, including when it is already true at start.
    LaunchedEffect(isScrolledToEnd) {
        snapshotFlow { isScrolledToEnd.value }.collect { isEnd ->
            if (isEnd) {
                onScrollToEndCallback()
            }
        }
    }
    // Passing the same state lets end detection observe the scroll position of the row being
    // shown.
    showMediaRow(onClickMedia, title, items, modifier, state)
}

@Composable
fun ColumnScope.showNoResult() {
    // Shown in place of the row, centred and pushed 90dp below the spacer.
    VkText(
        text = stringResource(R.string.tv_search_no_result_title),
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(top = 90.dp),
        color = VkTvTheme.colors.text.primary,
        style = VkTvTheme.typography.headline
    )
}

@Composable
fun showTitle(title: String) {
    // The title is inset 30dp from the start and uses the secondary text colour.
    VkText(
        text = title,
        modifier = Modifier.padding(start = 30.dp),
        color = VkTvTheme.colors.text.secondary,
        style = VkTvTheme.typography.title
    )
}
