/*
 * Shows a list of media as a three-column TV grid and sends clicks and scroll events to onAction
 * as ShowAllAction values. It remembers which cell last had focus in focusIndex, and uses it to
 * restore focus when the grid is re-entered or when the list shrinks. Each cell registers under a
 * key from ShowAllFocusFactory.itemFocus, and focusMap looks up that same key. When the last item
 * is not a TvMediaLoader, an up helper and sometimes an auth helper follow the media. These extra
 * cells use the sentinel indices Int.MAX_VALUE - 1 and Int.MAX_VALUE.
 */
package com.vk.tv.features.showall.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvGridItemSpan
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.grid.itemsIndexed
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import com.vk.bridges.AccountBridgeHolder
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.showall.BackAction
import com.vk.tv.features.showall.Open as OpenMedia
import com.vk.tv.features.showall.ShowAllAction
import com.vk.tv.features.showall.ShowAllFocusFactory
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.focus.TvFocusableBox
import com.vk.tv.presentation.common.compose.components.media.TvAuthHelper
import com.vk.tv.presentation.common.compose.components.media.TvMediaUpHelper
import com.vk.tv.presentation.common.compose.components.media.TvMediaItem
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoPlaceholder
import com.vk.tv.presentation.common.compose.components.onPreviewKeyEventWithLock
import com.vk.tv.presentation.model.TvMediaLoader
import com.vk.tv.presentation.model.TvVideoLoader
import com.vk.tv.presentation.util.collectIsEndAsState
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Runs block each time the end state from collectIsEndAsState(offset = 3) turns true. snapshotFlow
 * emits only when the value changes, so block fires once per false-to-true change, and once at
 * start if the grid is already at its end.
 */
@Composable
private fun TvLazyGridState.OnScrollToEnd(
    block: () -> Unit
) {
    // Holding the latest block lets the effect keep running across recompositions instead of
    // restarting with each new lambda.
    val callback by rememberUpdatedState(block)
    val isEnd = collectIsEndAsState(offset = 3)
    LaunchedEffect(isEnd) {
        snapshotFlow { isEnd.value }
            .filter { it }
            .collect { callback() }
    }
}

@Composable
@OptIn(ExperimentalComposeUiApi::class)
fun TvSearchResultsGrid(
    onAction: (ShowAllAction) -> Unit,
    items: List<TvMedia>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    val focusMap = LocalFocusMap.current
    val coroutineScope = rememberCoroutineScope()

    var focusIndex by remember { mutableStateOf(0) }
    // items.last() throws on an empty list, so the caller must pass at least one item.
    val upLink = remember(items) { items.last() !is TvMediaLoader }
    val state = rememberTvLazyGridState()

    // Each time the grid reaches its end, BackAction is passed to onAction.
    state.OnScrollToEnd { onAction(BackAction) }

    // When a new list is shorter than the remembered index, focus moves to its last item. For
    // example, focusIndex 7 and a new size of 5 give item 4. Because of the sentinel indices, this
    // also happens whenever the up or auth cell had focus.
    LaunchedEffect(items) {
        if (focusIndex >= items.size) {
            focusMap
                .findRequester(ShowAllFocusFactory.itemFocus(ShowAllFocusFactory.gridFocus(), items.lastIndex))
                ?.requestFocus()
        }
    }

    TvLazyVerticalGrid(
        columns = TvGridCells.Fixed(3),
        modifier = modifier
            .onPreviewKeyEventWithLock()
            .focusProperties {
                // On entering the grid, focus goes back to the remembered cell, clamped to
                // lastIndex so that sentinels map to the last media item. If no requester is
                // registered for that key, it falls back to the default focus search.
                enter = {
                    val index = if (focusIndex >= items.size) items.lastIndex else focusIndex
                    focusMap.findRequester(ShowAllFocusFactory.itemFocus(ShowAllFocusFactory.gridFocus(), index))
                        ?: FocusRequester.Default
                }
            },
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(25.dp)
    ) {
        // The position index, not the media, forms the focus key, so the key matches what focusMap
        // looks up by index above.
        itemsIndexed(items) { index, media ->
            val interactionSource = remember { MutableInteractionSource() }

            TvFocusableBox(
                key = ShowAllFocusFactory.itemFocus(ShowAllFocusFactory.gridFocus(), index),
                modifier = Modifier.clickable(interactionSource = interactionSource, indication = null) {
                    onAction(OpenMedia(media))
                },
                interactionSource = interactionSource,
            ) { isFocused ->
                if (isFocused) {
                    // Written during composition of the focused cell, so focusIndex always follows
                    // the latest focus.
                    focusIndex = index
                }

                // TvVideoLoader entries draw a placeholder instead of a media card.
                if (media is TvVideoLoader) {
                    TvVideoPlaceholder(isFocused = isFocused)
                } else {
                    TvMediaItem(media, isFocused)
                }
            }
        }

        if (upLink) {
            // A full-width spacer, spanning all three columns, pushes the helper cells onto a new
            // row 18dp below the media.
            item(span = { TvGridItemSpan(maxLineSpan) }) { Spacer(modifier = Modifier.height(18.dp)) }
            item {
                val interactionSource = remember { MutableInteractionSource() }

                TvFocusableBox(
                    key = ShowAllFocusFactory.itemFocus(ShowAllFocusFactory.gridFocus(), Int.MAX_VALUE - 1),
                    modifier = Modifier.clickable(interactionSource = interactionSource, indication = null) {
                        // Scrolling first brings item 0 into composition before its requester is
                        // looked up. If no requester is found, ?. skips the focus request.
                        coroutineScope.launch {
                            state.scrollToItem(0)
                            focusMap
                                .findRequester(ShowAllFocusFactory.itemFocus(ShowAllFocusFactory.gridFocus(), 0))
                                ?.requestFocus()
                        }
                    },
                    interactionSource = interactionSource,
                ) { isFocused ->
                    if (isFocused) {
                        focusIndex = Int.MAX_VALUE - 1
                    }
                    TvMediaUpHelper(focused = isFocused)
                }
            }

            // The auth cell appears only for users who are not logged in while the embedded-auth
            // toggle is on.
            if (!AccountBridgeHolder.service.isAuthorized &&
                FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_EMBEDDED_AUTH)
            ) {
                item {
                    val interactionSource = remember { MutableInteractionSource() }

                    TvFocusableBox(
                        key = ShowAllFocusFactory.itemFocus(ShowAllFocusFactory.gridFocus(), Int.MAX_VALUE),
                        modifier = Modifier.clickable(interactionSource = interactionSource, indication = null) {
                            // Clicking the auth cell sends ListRetry rather than Open.
                            onAction(ShowAllAction.ListAction.ListRetry)
                        },
                        interactionSource = interactionSource,
                    ) { isFocused ->
                        if (isFocused) {
                            focusIndex = Int.MAX_VALUE
                        }
                        TvAuthHelper(isFocused)
                    }
                }
            }
        }
    }
}
