/*
 * Draws a horizontally scrolling row of focusable, toggleable tabs for TV and keeps a local
 * selected index that follows the model's isSelected flags. TvTabsRow owns that index, one
 * FocusRequester per tab and a saved scroll position, and passes the index state to each
 * TvTabItem, which writes it when its tab is clicked. When focus enters the row, the enter rule
 * sends it to the selected tab. When focus leaves, a flag asks an effect to scroll back to the
 * saved position once any scroll has stopped. The position is captured after the selected index
 * changes, or on the first entry if none was saved.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.vk.core.compose.component.VkText

import com.vk.core.extensions.indexOfFirstOrNull

import collections.toStableList

import resources.Strings

import collections.StableList

import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * focusRequester lets a caller move focus into the row, where the enter rule below takes over.
 * upFocusRequester, when given, is where Up goes from every tab. itemTestTagPrefix is put in front
 * of each tab's test tags.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TvTabsRow(
    model: TvTabsModel,
    onTabClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    onRowFocused: () -> Unit = {},
    contentPadding: PaddingValues = PaddingValues(0.dp),
    focusRequester: FocusRequester = remember { FocusRequester() },
    itemTestTagPrefix: String = "",
    upFocusRequester: FocusRequester? = null
) {
    // authoritative selected index
    val selectedTabIndex = remember {
        // If no tab is marked selected, this falls back to 0. For example, tabs whose third entry
        // is selected start at index 2.
        mutableIntStateOf(model.tabs.indexOfFirstOrNull { it.isSelected } ?: 0)
    }

    // keep authoritative selection updated if tabs change
    LaunchedEffect(model.tabs) {
        // remember above computes the index only once, so this effect works it out again for each
        // new tab list.
        val index = model.tabs.indexOfFirstOrNull { it.isSelected } ?: 0
        // Writing only on a real change avoids relaunching the effect keyed on the index below.
        if (selectedTabIndex.intValue != index) {
            selectedTabIndex.intValue = index
        }
    }

    // focus holders for each tab
    val selectedTabFocusRequester = remember(model.tabs.size) {
        // Sized from the tab count and rebuilt whenever that count changes, since onEnter and each
        // item index into it.
        List(model.tabs.size) { FocusRequester() }
    }

    // saved scroll position and the flags that capture or restore it
    val updateFirstItemOnFocus = remember { mutableStateOf(false) }
    // Holds the first visible item index and its pixel offset, and stays null until a capture
    // runs.
    val firstItemOnFocus = remember { mutableStateOf<Pair<Int, Int>?>(null) }
    // Set when the row loses focus and cleared after the restore scroll.
    val scrollToItem = remember { mutableStateOf(false) }

    // LazyRow state, starting one item before the selected tab
    val scrollState = rememberLazyListState(
        initialFirstVisibleItemIndex = (selectedTabIndex.intValue - 1).coerceAtLeast(0),
        initialFirstVisibleItemScrollOffset = 0
    )

    // once scrolling has stopped, either save the scroll position or restore the saved one
    LaunchedEffect(scrollState.isScrollInProgress, updateFirstItemOnFocus.value, scrollToItem.value) {
        // Nothing happens while a scroll is running. The effect relaunches when isScrollInProgress
        // turns false, so a capture records where the scroll ended and a restore does not fight an
        // ongoing scroll.
        if (!scrollState.isScrollInProgress) {
            if (updateFirstItemOnFocus.value) {
                // Read together so the pair describes one layout position.
                val firstIndex = scrollState.firstVisibleItemIndex
                val scrollOffset = scrollState.firstVisibleItemScrollOffset
                firstItemOnFocus.value = firstIndex to scrollOffset
                // Clearing the flag ends the capture. The relaunched effect then finds nothing to
                // do.
                updateFirstItemOnFocus.value = false
            } else if (scrollToItem.value) {
                // With no saved position, this uses the same start as the initial state. A
                // selected index of 4 gives item 3 at offset 0, and 0 stays at 0.
                val index = firstItemOnFocus.value?.first ?: (selectedTabIndex.intValue - 1).coerceAtLeast(0)
                val offset = firstItemOnFocus.value?.second ?: 0
                // scrollToItem jumps without animation.
                scrollState.scrollToItem(index, offset)
                // Cleared only after the jump, so a relaunch during it cannot repeat the restore.
                scrollToItem.value = false
            }
        }
    }

    // capture the scroll position again whenever the selected index changes
    LaunchedEffect(selectedTabIndex.intValue) {
        // This also runs on first composition, so the starting position is captured too.
        updateFirstItemOnFocus.value = true
    }

    LazyRow(
        modifier = modifier
            .focusRequester(focusRequester)
            // restore the saved scroll position once the row loses focus
            .onFocusChanged { state ->
                if (!state.hasFocus) {
                    // This only raises the flag. The effect above does the scroll once scrolling
                    // has stopped.
                    scrollToItem.value = true
                }
            }
            // entering the row moves focus to the selected tab
            .focusProperties {
                // This runs each time focus enters the row and calls onRowFocused every time. A
                // capture is requested only while nothing has been saved yet.
                enter = {
                    onRowFocused()
                    if (firstItemOnFocus.value == null) {
                        updateFirstItemOnFocus.value = true
                    }
                    // Compose UI 1.7's enter moves focus to the requester it returns.
                    selectedTabFocusRequester[selectedTabIndex.intValue]
                }
            }
            .fillMaxWidth(),
        state = scrollState,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(9.dp)
    ) {
        // Items are keyed by tab.id, so ids must be unique within the list. Every tab shares one
        // content type, which lets item compositions be reused.
        itemsIndexed(
            items = model.tabs,
            key = { _: Int, tab: TvTabModel -> tab.id },
            contentType = { _: Int, _: TvTabModel -> "TAB_CONTENT_TYPE" }
        ) { index: Int, tab: TvTabModel ->
            TvTabItem(
                tab = tab,
                index = index,
                selectedTabIndex = selectedTabIndex,
                tabFocusRequesters = selectedTabFocusRequester.toStableList(),
                onTabClick = onTabClick,
                itemTestTagPrefix = itemTestTagPrefix,
                upFocusRequester = upFocusRequester
            )
        }
    }
}

@Composable
private fun TvTabItem(
    tab: TvTabModel,
    index: Int,
    selectedTabIndex: MutableIntState,
    tabFocusRequesters: StableList<FocusRequester>,
    onTabClick: (String) -> Unit,
    itemTestTagPrefix: String = "",
    upFocusRequester: FocusRequester? = null
) {
    // The same source is passed to toggleable, so isFocused reflects focus on the toggleable
    // element.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val truncationSuffix = stringResource(Strings.truncationSuffix)

    // Only truncatable titles longer than 20 characters are cut. A 25-character title keeps its
    // first 20 characters plus the suffix, and a 20-character title stays whole.
    val title = if (tab.isTitleTruncatable && tab.title.length > 20) {
        tab.title.take(20) + truncationSuffix
    } else {
        tab.title
    }

    // focusRequester comes before toggleable in the chain, so it targets the focusable element
    // that toggleable adds.
    Box(
        modifier = Modifier
            .testTag("${itemTestTagPrefix}tv_components_tabs_row_tab_item_$index")
            .focusRequester(tabFocusRequesters[index])
            .then(
                upFocusRequester?.let { requester ->
                    Modifier.focusProperties { up = requester }
                } ?: Modifier
            )
            .background(
                color = when {
                    // Focus wins over selection, so a focused selected tab shows the focus colour.
                    isFocused -> VkTvTheme.colors.focus.background
                    tab.isSelected -> Color.White.copy(alpha = 0.15f)
                    else -> VkTvTheme.colors.surface.primary
                },
                shape = RoundedCornerShape(6.dp)
            )
            .toggleable(
                value = tab.isSelected,
                interactionSource = interactionSource,
                indication = null,
                onValueChange = {
                    onTabClick.invoke(tab.id)
                    selectedTabIndex.intValue = index
                }
            )
            .padding(
                horizontal = 9.dp,
                vertical = 6.dp
            )
            .semantics {
                // Exposes the interaction focus and the model's selection, not the local index, to
                // semantics.
                focused = isFocused
                selected = tab.isSelected
            }
    ) {
        VkText(
            modifier = Modifier.testTag("${itemTestTagPrefix}tv_components_tabs_row_tab_item_text_$index"),
            text = title,
            style = VkTvTheme.typography.body,
            color = when {
                // The text colour follows the same precedence as the background: focused first,
                // then selected, then the default.
                isFocused -> VkTvTheme.colors.text.focused
                tab.isSelected -> Color.White
                else -> VkTvTheme.colors.text.secondary
            },
        )
    }
}
