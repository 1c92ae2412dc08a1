/*
 * Draws the main catalog screen for TV. It shows an optional clear-history button, a header, a
 * horizontal row of selectable blocks when there is more than one block, and a vertical grid of
 * media cards. Focus moves between sections through requesters looked up in LocalFocusMap by
 * FocusKey, and each section remembers its last focused child so that re-entering the section
 * restores it. Every user intent leaves through onAction: refresh, block selection, opening media,
 * reporting the loaded media list and loading the next page near the grid's end. Focusing a block,
 * or a grid item in the first row, scrolls the grid back to the top.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.vk.tv.features.catalog.grid.presentation.content

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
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

import com.vk.core.compose.component.VkText
import com.vk.tv.R
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.catalog.TvCatalogUpMediaContent
import com.vk.tv.features.catalog.grid.presentation.CatalogMainContent
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogAction
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.presentation.analytics.media.GridTrackerEffect
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.TvButtonSize
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusKeyFactory
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import com.vk.tv.presentation.common.compose.components.focus.FocusableBox
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.focus.focusKey
import com.vk.tv.presentation.common.compose.components.media.TvMediaItem
import com.vk.tv.presentation.common.compose.components.media.TvMediaUp
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvMediaEmpty
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvMediaLoaderPlaylist
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvMediaLoaderShow
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.presentation.model.TvLoader
import com.vk.tv.presentation.util.collectIsEndAsState
import com.vk.tv.utils.VideoPlayerPool

import kotlinx.coroutines.launch

import tvcatalog.TvCatalogFocusKeys

@Composable
fun TvGridCatalogMainView(
    state: CatalogMainContent?,
    menuState: TvMenuVisibleState,
    playerPool: VideoPlayerPool,
    onAction: (TvGridCatalogAction) -> Unit,
) {
    // Nothing is drawn and no state is remembered until content exists, so all the remembered
    // state below starts fresh once content arrives.
    if (state == null) return

    Box(modifier = Modifier.fillMaxSize()) {
        val focusMap = LocalFocusMap.current
        if (state.isShowClearHistory) {
            TvButton(
                modifier = Modifier
                    .padding(top = 16.dp, end = 48.dp)
                    .align(Alignment.TopEnd)
                    .focusProperties {
                        // Up is cancelled so focus cannot leave the button upward. Down goes
                        // straight to the grid's registered requester, or to default search if the
                        // grid has not registered one yet.
                        up = FocusRequester.Cancel
                        down = focusMap[TvCatalogFocusKeys.VK_VIDEO_GRID_MEDIAS] ?: FocusRequester.Default
                    }
                    .focusKey(TvCatalogFocusKeys.SEARCH_CLEAR_HISTORY_BUTTON),
                text = stringResource(id = R.string.tv_clear_history),
                size = TvButtonSize.Small,
                onClick = { onAction(TvGridCatalogAction.OnRefresh) },
            )
        }

        // The grid state is created here, above both sections, so focus landing on a block item
        // can scroll the grid that GridMedias shows.
        val gridScrollState = tvGridScrollState(onAction = onAction)
        val coroutine = rememberCoroutineScope()
        // rememberUpdatedState holds the newest closure. TopBlocks receives a wrapper that reads
        // .value at call time, so it always scrolls with the current coroutine scope and grid
        // state.
        val upScrollAction = rememberUpdatedState {
            coroutine.launch {
                gridScrollState.animateScrollToItem(0)
            }
        }
        // Holds the FocusKey of the section that last had focus, not a number. It starts at the
        // grid, so the first entry into the screen lands in the grid.
        val currentBlockIndex = remember {
            mutableStateOf<FocusKey>(TvCatalogFocusKeys.VK_VIDEO_GRID_MEDIAS)
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .focusKey(TvCatalogFocusKeys.VK_VIDEO_CATALOG_MAIN_SCREEN)
                // Focus entering the screen goes back to the block that had it last
                .focusProperties {
                    // canFocus = false makes the column a group that cannot itself hold focus.
                    // Enter then redirects focus to the remembered section, or to default search
                    // if that key has no requester.
                    enter = { focusMap[currentBlockIndex.value] ?: FocusRequester.Default }
                    canFocus = false
                }
                .focusTarget()
        ) {
            HeaderBlock(
                state = state,
                onAction = onAction
            )

            // The blocks row appears only for two or more blocks. With zero or one block, an 11dp
            // spacer keeps the header apart from the grid.
            if (state.blocks.size > 1) {
                TopBlocks(
                    argument = TopBlocksArgs(
                        menuVisibleState = menuState,
                        blocks = state.blocks,
                        currentIndex = remember { mutableStateOf(0) },
                        initialScrollIndex = remember { mutableStateOf(0) },
                    ),
                    onAction = onAction,
                    modifier = Modifier
                        .onFocusChanged {
                            if (it.hasFocus) {
                                // Recording the section here is what lets the screen's enter rule
                                // send focus back to the blocks row later.
                                currentBlockIndex.value = TvCatalogFocusKeys.VK_VIDEO_GRID_BLOCKS
                            }
                        }
                        .focusKey(TvCatalogFocusKeys.VK_VIDEO_GRID_BLOCKS),
                    upScrollAction = { upScrollAction.value.invoke() }
                )
            } else {
                Spacer(modifier = Modifier.height(height = 11.dp))
            }
            // When the clear-history button is shown, an extra 11dp keeps the button clear of the
            // grid.
            if (state.isShowClearHistory) {
                Spacer(modifier = Modifier.height(height = 11.dp))
            }
            GridMedias(
                args = TvGridCatalogArgs(
                    catalogMain = state,
                    gridState = gridScrollState,
                    playerPool = playerPool,
                    currentBlockIndex = remember { mutableStateOf(0) }
                ),
                onAction = onAction,
                modifier = Modifier
                    .onFocusChanged {
                        if (it.hasFocus) {
                            // Marks the grid as the last focused section, so re-entering the
                            // screen returns to it.
                            currentBlockIndex.value = TvCatalogFocusKeys.VK_VIDEO_GRID_MEDIAS
                        }
                    }
                    .focusKey(TvCatalogFocusKeys.VK_VIDEO_GRID_MEDIAS)
            )
        }
    }
}

@Composable
private fun HeaderBlock(
    state: CatalogMainContent,
    onAction: (TvGridCatalogAction) -> Unit
) {
    // A screen without a group shows the plain title header. The group variant also receives
    // onAction.
    if (state.group == null) {
        TopHeader(
            title = state.title,
            additionalTitle = state.additionalTitle
        )
    } else {
        topHeaderWithGroup(
            onAction = onAction,
            group = state.group
        )
    }
}

@Composable
private fun TopHeader(
    title: String,
    additionalTitle: String,
) {
    Row(modifier = Modifier.padding(top = 22.dp, start = 29.dp)) {
        VkText(
            text = title,
            style = VkTvTheme.typography.headline,
            color = VkTvTheme.colors.text.primary,
        )
        // An empty additional title draws nothing, so no stray 7dp gap appears.
        if (additionalTitle.isNotEmpty()) {
            VkText(
                text = additionalTitle,
                modifier = Modifier.padding(start = 7.dp),
                style = VkTvTheme.typography.subhead,
                color = VkTvTheme.colors.text.secondary,
            )
        }
    }
}

@Composable
private fun TopBlockBackHandler(
    hasBlockFocus: State<Boolean>,
    menuIsCollapsed: Boolean,
    focusMap: FocusRequesterLookup,
) {
    // Back is intercepted only while focus is outside the blocks row and the menu is collapsed. It
    // then moves focus up to the blocks row. In every other case, back falls through to other
    // handlers.
    BackHandler(enabled = !hasBlockFocus.value && menuIsCollapsed) {
        focusMap[TvCatalogFocusKeys.VK_VIDEO_GRID_BLOCKS]?.requestFocus()
    }
}

@Composable
private fun TopBlocks(
    argument: TopBlocksArgs,
    onAction: (TvGridCatalogAction) -> Unit,
    upScrollAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val focusMap = LocalFocusMap.current
    // Starts as true unless the selected index is -1. Because it is keyed on the blocks list, a
    // new list resets it. Afterward the row's focus callback keeps it in sync.
    val hasBlockFocus = remember(argument.blocks) {
        mutableStateOf(
            argument.currentIndex.value != -1
        )
    }
    // A fresh merge key is made for each new blocks list, so focus keys from an old list never
    // match items of a new one.
    val blockMergeFocusKey = remember(argument.blocks) { FocusKeyFactory.newMergeKey() }
    val scrollState = rememberTvLazyListState()
    val coroutine = rememberCoroutineScope()
    TopBlockBackHandler(hasBlockFocus, argument.menuVisibleState == TvMenuVisibleState.COLLAPSED, focusMap)
    TvLazyRow(
        modifier = Modifier
            .then(modifier)
            .padding(top = 21.dp, bottom = 16.dp)
            .fillMaxWidth()
            .onFocusChanged {
                // The flag always mirrors whether the row contains focus, and the back handler
                // depends on it.
                hasBlockFocus.value = it.hasFocus
                if (!it.hasFocus) {
                    // When focus leaves the row, the row scrolls back to the selected block.
                    // coerceAtLeast(0) turns an index of -1 into the first item. For example, if
                    // block 5 is selected and the user browsed to block 9 before moving down, the
                    // row returns to block 5.
                    coroutine.launch {
                        scrollState.animateScrollToItem(argument.currentIndex.value.coerceAtLeast(0))
                    }
                }
            }
            .focusProperties {
                // Entering the row restores the selected (clicked) block, not the last focused
                // one. For example, if the user clicked block 2, moved to block 4 and left,
                // re-entering lands on block 2.
                enter = {
                    focusMap[
                        FocusKeyFactory.merge(
                            FocusKeyFactory.fromIndex(argument.currentIndex.value.coerceAtLeast(0)),
                            blockMergeFocusKey
                        )
                    ] ?: FocusRequester.Default
                }
                // The row is only a focus group; focus always ends up on one of its items.
                canFocus = false
            },
        state = scrollState,
        horizontalArrangement = Arrangement.spacedBy(9.dp),
        contentPadding = PaddingValues(start = 28.dp, end = 44.dp),
    ) {
        // Each item's focus key is its index merged with the row's merge key. This is exactly the
        // key that the enter rule above looks up.
        itemsIndexed(items = argument.blocks) { index, block ->
            TopBlockItem(
                block = block,
                isSelected = argument.currentIndex.value == index,
                modifier = Modifier
                    .focusKey(FocusKeyFactory.merge(FocusKeyFactory.fromIndex(index), blockMergeFocusKey))
                    .onFocusChanged {
                        if (it.isFocused) {
                            // Focusing any block scrolls the grid back to its first item.
                            upScrollAction()
                        }
                    },
                onClick = {
                    argument.currentIndex.value = index
                    onAction(TvGridCatalogAction.SelectBlock(block))
                },
            )
        }
    }
}

@Composable
private fun GridMedias(
    args: TvGridCatalogArgs,
    onAction: (TvGridCatalogAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val main = args.catalogMain
    // The pivot keeps the focused row 20% from the top when the blocks row is shown, and 25%
    // without it.
    val pivotOffsets = if (main.blocks.size > 1) PivotOffsets(0.2f, 0f) else PivotOffsets(0.25f, 0f)

    val focusMap = LocalFocusMap.current

    // Renewed whenever the media list changes, so cached requesters from an old list are not
    // reused.
    val gridMergeFocusKey = remember(main.medias) { FocusKeyFactory.newMergeKey() }
    val coroutine = rememberCoroutineScope()
    // The scroll finishes before focus is re-requested on the remembered item, since both run in
    // order inside one coroutine. For example, focusing item 2 of a 4-column grid scrolls to item
    // 0 and then focuses item 2 again.
    val upScrollAction = rememberUpdatedState {
        coroutine.launch {
            args.gridState.animateScrollToItem(0)
            focusMap[
                FocusKeyFactory.merge(FocusKeyFactory.fromIndex(args.currentBlockIndex.value), gridMergeFocusKey)
            ]?.requestFocus()
        }
    }
    TvLazyVerticalGrid(
        modifier = Modifier
            // Key events are swallowed while the grid is still scrolling
            .onKeyEvent {
                // Returning true consumes the key, so presses made during a scroll do not move
                // focus.
                args.gridState.isScrollInProgress
            }
            .then(modifier)
            .padding(start = 26.dp, end = 40.dp)
            .fillMaxSize()
            .focusProperties {
                // The remembered item index is read each time focus properties are evaluated, so
                // the enter rule follows the latest focused item.
                gridFocusProperties(focusMap, args.currentBlockIndex.value, gridMergeFocusKey)
            },
        columns = TvGridCells.Fixed(main.columnCount),
        verticalArrangement = Arrangement.spacedBy(
            spacingForColumns(main.columnCount)
        ),
        horizontalArrangement = Arrangement.SpaceBetween,
        contentPadding = blockPadding(main.blocks.size > 1),
        state = args.gridState,
        pivotOffsets = pivotOffsets,
    ) {
        // Item keys come from positions, and the same index feeds the focus key. A
        // TvCatalogUpMediaContent item spans the whole row; all other items take one cell.
        itemsIndexed(
            items = main.medias,
            key = { index, _ -> FocusKeyFactory.fromIndex(index) },
            span = { _, media ->
                if (media is TvCatalogUpMediaContent) TvGridItemSpan(main.columnCount) else TvGridItemSpan(1)
            },
        ) { index, media ->
            val interactionSource = remember { MutableInteractionSource() }

            GridMediasItem(
                media = media,
                key = FocusKeyFactory.merge(FocusKeyFactory.fromIndex(index), gridMergeFocusKey),
                interactionSource = interactionSource,
                playerPool = args.playerPool,
                modifier = Modifier
                    .onFocusChanged {
                        if (it.isFocused) {
                            // The grid's remembered index is always the last focused item. Only
                            // items in the first row scroll the grid to the top. With 5 columns,
                            // that is indexes 0 to 4.
                            args.currentBlockIndex.value = index
                            if (index < args.catalogMain.columnCount) {
                                upScrollAction.value.invoke()
                            }
                        }
                    }
                    .clickable(interactionSource = interactionSource, indication = null) {
                        onAction(TvGridCatalogAction.OpenMedia(media = media))
                    }
            )
        }
        // A full-width spacer follows the last item so that the last row can scroll clear of the
        // bottom edge.
        gridMediasBottomSpacer(main)
    }
    // The tracker is given the grid state and items, and any list it reports is forwarded as
    // MediaListLoaded.
    GridTrackerEffect(
        gridState = args.gridState,
        items = main.medias,
        sendedMediaList = { list ->
            onAction(TvGridCatalogAction.MediaListLoaded(list))
        }
    )
}

@Composable
private fun GridMediasItem(
    media: TvMedia,
    key: FocusKey,
    interactionSource: MutableInteractionSource,
    playerPool: VideoPlayerPool,
    modifier: Modifier = Modifier,
) {
    // FocusableBox supplies scale. The same value goes to each card, and for real media it is also
    // passed to the player as isActive.
    FocusableBox(
        key = key,
        modifier = modifier,
        interactionSource = interactionSource,
    ) { scale ->
        when (media) {
            is TvLoader.TvVideoLoader -> {
                TvMediaEmpty(scale = scale)
            }

            is TvLoader.TvShowLoader -> {
                TvMediaLoaderShow(scale = scale)
            }

            is TvLoader.TvPlaylistLoader -> {
                TvMediaLoaderPlaylist(scale = scale)
            }

            is TvCatalogUpMediaContent -> {
                TvMediaUp(scale = scale)
            }

            else -> {
                TvMediaItem(
                    content = media,
                    scale = scale,
                ) {
                    // Only real media cards host a player taken from the shared pool.
                    LifecycleMediaPlayer(
                        content = media,
                        isActive = scale,
                        playerPool = playerPool
                    )
                }
            }
        }
    }
}

/************************************************************************************************
 ***************************************** VALUES ***********************************************
 ************************************************************************************************/

private fun blockPadding(hasMultipleBlocks: Boolean): PaddingValues {
    // The 9dp top padding applies only when the blocks row sits above the grid.
    return if (hasMultipleBlocks) {
        PaddingValues(top = 9.dp)
    } else {
        PaddingValues(top = 0.dp)
    }
}

// Grid is a focus group: entering it moves focus to the remembered item
private fun FocusProperties.gridFocusProperties(
    focusMap: FocusRequesterLookup,
    focusItemIndex: Int,
    gridMergeFocusKey: FocusKey,
) {
    // The enter rule captures the index it was given, falling back to default search when that
    // item has no requester, for example after it scrolls out of composition.
    enter = {
        focusMap[FocusKeyFactory.merge(FocusKeyFactory.fromIndex(focusItemIndex), gridMergeFocusKey)]
            ?: FocusRequester.Default
    }
    // Exit leaves neighbour search at its default, so focus can leave the grid in any direction.
    exit = { FocusRequester.Default }
    canFocus = false
}

private fun TvLazyGridScope.gridMediasBottomSpacer(main: CatalogMainContent) {
    item(
        span = { TvGridItemSpan(main.columnCount) }
    ) {
        // Spacer height: 130dp when the list ends with the up item, 90dp for a 3-column grid,
        // otherwise 70dp.
        if (main.medias.lastOrNull() is TvCatalogUpMediaContent) {
            Spacer(modifier = Modifier.height(130.dp))
        } else if (main.columnCount == 3) {
            Spacer(modifier = Modifier.height(90.dp))
        } else {
            Spacer(modifier = Modifier.height(70.dp))
        }
    }
}

private fun spacingForColumns(columns: Int): Dp {
    // Five-column grids get 37dp of vertical spacing; every other column count gets 25dp.
    return if (columns == 5) 37.dp else 25.dp
}

@Composable
private fun tvGridScrollState(
    onAction: (TvGridCatalogAction) -> Unit
): TvLazyGridState {
    val gridState = rememberTvLazyGridState()
    // The end flag is derived from the grid state. The effect restarts only if that state object
    // changes.
    gridState.collectIsEndAsState(4).also { state ->
        LaunchedEffect(state) {
            // snapshotFlow skips consecutive equal values. A page is therefore requested when the
            // flag first reads true and on each later change from false to true, not on every
            // frame while it stays true.
            snapshotFlow { state.value }.collect { isEnd ->
                if (isEnd) {
                    onAction(TvGridCatalogAction.LoadNextVkVideoPage)
                }
            }
        }
    }
    return gridState
}
