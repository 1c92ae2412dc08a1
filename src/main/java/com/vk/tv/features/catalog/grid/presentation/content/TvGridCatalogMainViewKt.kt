/*
 * Draws a TV catalog screen. It has a title header, an optional row of block tabs (shown only when
 * there are two or more blocks), a vertical grid of media, and an optional clear-history button in
 * the top-right corner. Focus moves between these sections through requesters looked up in
 * LocalFocusRequesterHolder by GridCatalogFocusKeys. currentBlockIndex remembers the last focused
 * section, so re-entering the content lands there again. Scrolling near the grid's end dispatches
 * LoadMore. Picking a tab scrolls the grid to the top and then dispatches SelectBlock. Back,
 * pressed outside the tabs while the menu is collapsed, moves focus to the tabs.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvGridItemSpan
import androidx.tv.foundation.lazy.grid.TvLazyGridScope
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.grid.itemsIndexed
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.foundation.lazy.list.rememberTvLazyListState

import catalog.GridCatalogFocusKeys

import com.vk.core.compose.component.VkText
import com.vk.tv.R
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.catalog.TvCatalogUpMediaContent
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogAction
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogMainState
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.TvButtonSize
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import com.vk.tv.presentation.common.compose.components.focus.FocusableSurface
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusRequesterHolder
import com.vk.tv.presentation.common.compose.components.focus.createFocusKey
import com.vk.tv.presentation.common.compose.components.focus.focusRequesterNode
import com.vk.tv.presentation.common.compose.components.media.MediaPlaceholder
import com.vk.tv.presentation.common.compose.components.media.TvMediaItem
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvPlaylistPlaceholder
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvShowPlaceholder
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoPlaceholder
import com.vk.tv.presentation.common.compose.theme.VkTvTheme as VkTvThemeAccessors
import com.vk.tv.presentation.model.TvLoader
import com.vk.tv.presentation.util.onScrollOnDelta
import com.vk.tv.utils.VideoPlayerPool

import kotlinx.coroutines.launch

@Composable
fun TvGridCatalogMainView(
    state: TvGridCatalogMainState?,
    menuState: TvMenuVisibleState,
    playerPool: VideoPlayerPool,
    onAction: (TvGridCatalogAction) -> Unit
) {
    // With no state the screen draws nothing at all, not even an empty box.
    if (state == null) return

    Box(modifier = Modifier.fillMaxSize()) {
        // The lookup is read inside the focusProperties blocks below, so each focus move gets
        // whatever requester is registered under a key at that moment.
        val focusMap = LocalFocusRequesterHolder.current
        if (state.isShowClearHistory()) {
            TvButton(
                onClick = {
                    onAction(TvGridCatalogAction.ClearHistoryAction)
                },
                modifier = Modifier
                    .padding(top = 16.dp, end = 48.dp)
                    .align(Alignment.TopEnd)
                    .focusProperties {
                        // Focus cannot move up from the clear-history button. Moving down goes to
                        // the grid's requester when one is registered, and otherwise falls back to
                        // default focus search.
                        down = focusMap[GridCatalogFocusKeys.grid] ?: FocusRequester.Default
                        up = FocusRequester.Cancel
                    }
                    .focusRequesterNode(GridCatalogFocusKeys.clearHistoryButton),
                text = stringResource(id = R.string.tv_clear_history),
                size = TvButtonSize.Small,
            )
        }
        // This grid state comes with the load-more collector already attached, so every scroll of
        // this grid can trigger LoadMore.
        val gridState = tvGridScrollState(onAction)
        val coroutineScope = rememberCoroutineScope()
        // rememberUpdatedState replaces the lambda on each recomposition. TopBlocks calls it
        // through .value at click time, so it always uses the current scope and grid state.
        val upScrollAction = rememberUpdatedState {
            coroutineScope.launch {
                // scrollToItem jumps with no animation; it changes no focus here, unlike the
                // grid's own up action.
                gridState.scrollToItem(0)
            }
        }
        // This holds a focus key rather than a numeric index. It starts at the grid, so the first
        // entry into the content goes to the grid until the tabs gain focus.
        val currentBlockIndex = remember {
            mutableStateOf(GridCatalogFocusKeys.grid)
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .focusRequesterNode(GridCatalogFocusKeys.content)
                .focusProperties {
                    // Entering the content restores focus to the last focused section
                    enter = { focusMap[currentBlockIndex.value] ?: FocusRequester.Default }
                    // canFocus = false makes the column a focus group that only redirects entry
                    // through enter, never a focus stop of its own.
                    canFocus = false
                }
                .focusTarget()
        ) {
            TopHeader(title = state.title, additionalTitle = state.additionalTitle)
            // With zero or one block, no tab row is drawn and an 11dp spacer keeps a small gap
            // under the header.
            if (state.blocks.size > 1) {
                val blocks = state.blocks
                // These are remembered without keys, so the selected tab survives recomposition
                // even when the blocks list changes.
                val selectedIndex = remember { mutableStateOf(0) }
                val scrollIndex = remember { mutableStateOf(0) }
                val blocksArgs = TopBlocksArgs(menuState, blocks, selectedIndex, scrollIndex)

                TopBlocks(
                    args = blocksArgs,
                    onAction = onAction,
                    upScrollAction = { upScrollAction.value.invoke() },
                    modifier = Modifier
                        .onFocusChanged {
                            // Only gaining focus is recorded; losing focus leaves the last section
                            // in place, so re-entry returns to it.
                            if (it.hasFocus)
                                currentBlockIndex.value = GridCatalogFocusKeys.topBlocks
                        }
                        .focusRequesterNode(GridCatalogFocusKeys.topBlocks)
                )
            } else {
                Spacer(modifier = Modifier.size(11.dp))
            }

            // This spacer adds to the one above, giving extra room beneath the clear-history
            // button.
            if (state.isShowClearHistory()) {
                Spacer(modifier = Modifier.size(11.dp))
            }

            // Starts at 0 and is handed to the grid together with the state, grid state and player
            // pool.
            val elementHeight = remember { mutableStateOf(0) }
            val mediasArgs = GridScreenArgs(state, gridState, playerPool, elementHeight)

            GridMedias(
                mediasArgs,
                onAction,
                modifier = Modifier
                    .onFocusChanged {
                        if (it.hasFocus)
                            currentBlockIndex.value = GridCatalogFocusKeys.grid
                    }
                    .focusRequesterNode(GridCatalogFocusKeys.grid)
            )
        }
    }
}

@Composable
fun tvGridScrollState(
    onAction: (TvGridCatalogAction) -> Unit
): TvLazyGridState {
    val gridState = rememberTvLazyGridState()
    // The flag with argument 4 is watched below, and a true value triggers paging.
    val stateFlag = gridState.onScrollOnDelta(4)
    // Keyed on the flag object, so the collector restarts only if onScrollOnDelta returns a
    // different State.
    LaunchedEffect(stateFlag) {
        // snapshotFlow emits only when the value changes. LoadMore therefore fires once per change
        // to true, plus once at start if the flag is already true, not on every frame while it
        // stays true.
        snapshotFlow { stateFlag.value }
            .collect { reached ->
                if (reached) onAction(TvGridCatalogAction.LoadMore)
            }
    }
    return gridState
}

@Composable
private fun GridMedias(
    args: GridScreenArgs,
    onAction: (TvGridCatalogAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val main = args.viewState
    // The parent fraction sets where a focused row settles. With tabs it sits 20% down the grid's
    // height; without them it sits 25% down, so it sits a little lower.
    val pivotOffsets = if (main.blocks.size > 1)
        PivotOffsets(parentFraction = 0.2f, childFraction = 0f)
    else PivotOffsets(parentFraction = 0.25f, childFraction = 0f)
    val focusMap = LocalFocusRequesterHolder.current
    // All grid items share this one key, and the enter rule and the up action both look it up. A
    // new key is made whenever the medias list changes.
    val gridMergeFocusKey = remember(main.medias) { createFocusKey() }
    val coroutineScope = rememberCoroutineScope()
    // scrollToItem suspends until the jump is done, so the focus request runs only after the grid
    // is back at item 0.
    val upScrollAction = rememberUpdatedState {
        coroutineScope.launch {
            args.gridState.scrollToItem(0)
            focusMap[gridMergeFocusKey]?.requestFocus()
        }
    }

    val mediasModifier = Modifier
        // Key events are swallowed while the grid is still scrolling
        .onKeyEvent { args.gridState.isScrollInProgress }
        .then(modifier)
        .padding(start = 26.dp, end = 40.dp)
        .fillMaxSize()
        .focusProperties {
            // Entering the grid goes to the requester under the shared item key. If none is
            // registered, default focus search picks a child.
            enter = { focusMap[gridMergeFocusKey] ?: FocusRequester.Default }
            canFocus = false
        }

    // Columns are fixed at columnCount. SpaceBetween pushes the first and last cells to the edges,
    // and gridSpacing only sets the vertical gaps.
    TvLazyVerticalGrid(
        columns = TvGridCells.Fixed(main.columnCount),
        modifier = mediasModifier,
        state = args.gridState,
        contentPadding = gridTopPadding(main.blocks.size > 1),
        verticalArrangement = Arrangement.spacedBy(gridSpacing(main.columnCount)),
        horizontalArrangement = Arrangement.SpaceBetween,
        pivotOffsets = pivotOffsets,
    ) {
        // The up item spans the whole row, for example all 4 cells when columnCount is 4; every
        // other media takes one cell.
        itemsIndexed(
            items = main.medias,
            span = { _, media ->
                TvGridItemSpan(if (media is TvCatalogUpMediaContent) main.columnCount else 1)
            },
        ) { _, media ->
            val interactionSource = remember { MutableInteractionSource() }
            GridMediasItem(
                media = media,
                key = gridMergeFocusKey,
                interactionSource = interactionSource,
                playerPool = args.playerPool,
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                ) {
                    // The up item scrolls to the top and refocuses the grid instead of opening
                    // media; any other item reports MediaClick with itself.
                    if (media is TvCatalogUpMediaContent) upScrollAction.value.invoke()
                    else onAction(TvGridCatalogAction.MediaClick(media))
                }
            )
        }
        // Added after the media items, so it is always the last row of the grid.
        gridMediasBottomSpacer(main)
    }
}

/**
 * Adds one full-width row with a spacer so the last media can scroll clear of the bottom edge. It
 * is 130dp when the list ends with the up item, 90dp for 3 columns, and 70dp otherwise; for
 * example, 5 columns ending in a normal item gives 70dp.
 */
private fun TvLazyGridScope.gridMediasBottomSpacer(
    main: TvGridCatalogMainState
) {
    item(
        span = { TvGridItemSpan(main.columnCount) }
    ) {
        if (main.medias.lastOrNull() is TvCatalogUpMediaContent)
            Spacer(modifier = Modifier.size(130.dp))
        else if (main.columnCount == 3)
            Spacer(modifier = Modifier.size(90.dp))
        else
            Spacer(modifier = Modifier.size(70.dp))
    }
}

/**
 * Only a 5-column grid gets 37dp between rows; any other count, 3 included, gets 25dp.
 */
private fun gridSpacing(columnCount: Int): Dp {
    return if (columnCount == 5) 37.dp else 25.dp
}

private fun gridTopPadding(
    hasBlocks: Boolean
): PaddingValues {
    // The 9dp top padding is used only when the tab row is shown above the grid.
    return if (hasBlocks) PaddingValues(top = 9.dp) else PaddingValues(top = 0.dp)
}

@Composable
private fun GridMediasItem(
    media: TvMedia,
    key: FocusKey,
    interactionSource: MutableInteractionSource,
    playerPool: VideoPlayerPool,
    modifier: Modifier = Modifier
) {
    // Loader entries draw a placeholder of their own type and the up item draws a generic
    // placeholder. Only real media get TvMediaItem with the inline content.
    FocusableSurface(
        key = key,
        modifier = modifier,
        interactionSource = interactionSource,
    ) { focused: Boolean ->
        when (media) {
            is TvLoader.TvVideoLoader -> TvVideoPlaceholder(focused = focused)
            is TvLoader.TvShowLoader -> TvShowPlaceholder(focused = focused)
            is TvLoader.TvPlaylistLoader -> TvPlaylistPlaceholder(focused = focused)
            is TvCatalogUpMediaContent -> MediaPlaceholder(focused = focused)
            else -> TvMediaItem(
                media = media,
                focused = focused,
            ) {
                GridMediaItemContent(
                    media = media,
                    focused = focused,
                    playerPool = playerPool
                )
            }
        }
    }
}

@Composable
private fun TopHeader(title: String, additionalTitle: String) {
    Row(
        modifier = Modifier
            .padding(start = 29.dp, top = 22.dp)
    ) {
        VkText(
            text = title,
            style = VkTvThemeAccessors.typographyStyle.title,
            color = VkTvThemeAccessors.colors.text.primary
        )
        // An empty additional title draws nothing, so no 7dp gap is left after the title.
        if (additionalTitle.isNotEmpty()) {
            VkText(
                text = additionalTitle,
                modifier = Modifier.padding(start = 7.dp),
                style = VkTvThemeAccessors.typographyStyle.subtitle,
                color = VkTvThemeAccessors.colors.text.secondary
            )
        }
    }
}

@Composable
private fun TopBlocks(
    args: TopBlocksArgs,
    onAction: (TvGridCatalogAction) -> Unit,
    upScrollAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    val focusMap = LocalFocusRequesterHolder.current
    // Keyed on the blocks list, so a new list resets the flag to false and makes a new shared
    // focus key for the tabs.
    val hasBlockFocus = remember(args.blocks) {
        mutableStateOf(false)
    }
    val blockMergeFocusKey = remember(args.blocks) { createFocusKey() }
    val scrollState = rememberTvLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Back is handled here only while focus is outside the tab row and the menu is collapsed.
    TopBlockBackHandler(hasBlockFocus, args.visibleState == TvMenuVisibleState.COLLAPSED, focusMap)
    TvLazyRow(
        modifier = Modifier
            .then(modifier)
            .padding(top = 21.dp, bottom = 16.dp)
            .fillMaxHeight()
            .onFocusChanged { state ->
                hasBlockFocus.value = state.hasFocus
                // When focus leaves the row, it scrolls back to the selected tab, so the row shows
                // the current selection rather than the tab last browsed.
                if (!state.hasFocus) {
                    coroutineScope.launch {
                        scrollState.scrollToItem(args.selectedIndex.value)
                    }
                }
            }
            .focusProperties {
                // Entering the row goes to the requester under the tabs' shared key, or to default
                // focus search when none is registered.
                enter = { focusMap[blockMergeFocusKey] ?: FocusRequester.Default }
                canFocus = false
            },
        state = scrollState,
        contentPadding = PaddingValues(start = 28.dp, end = 44.dp),
        horizontalArrangement = Arrangement.spacedBy(9.dp),
    ) {
        // On click, the order is: mark this tab as selected, jump the grid to item 0, then
        // dispatch SelectBlock with the block.
        itemsIndexed(args.blocks) { index, block ->
            val interactionSource = remember { MutableInteractionSource() }
            val isFocused by interactionSource.collectIsFocusedAsState()
            TopBlockItem(
                block = block,
                focusKey = blockMergeFocusKey,
                interactionSource = interactionSource,
                isFocused = isFocused,
                isSelected = index == args.selectedIndex.value,
                onClick = {
                    args.selectedIndex.value = index
                    upScrollAction()
                    onAction(TvGridCatalogAction.SelectBlock(block))
                }
            )
        }
    }
}

@Composable
private fun TopBlockBackHandler(
    hasBlockFocus: State<Boolean>,
    menuIsCollapsed: Boolean,
    focusMap: FocusRequesterLookup
) {
    // While disabled, this handler does not take back presses, so other back handlers get them.
    BackHandler(
        enabled = !hasBlockFocus.value && menuIsCollapsed
    ) {
        val upKey = focusMap[GridCatalogFocusKeys.topBlocks]
        // If no requester is registered for the tabs, for example when the tab row is not shown,
        // back does nothing here.
        upKey?.requestFocus()
    }
}
