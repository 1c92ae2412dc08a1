/*
 * Builds an author screen for TV in Compose: a header row, an optional subscribe control, a
 * divider, and then either a centered text when there is no content or a vertical lazy list with a
 * horizontal playlist row and rows of grouped videos. Clicks and reaching the end of a list both
 * go up through one onAction callback, as OpenMedia and LoadMore. The column and the playlist row
 * each watch their own list state with collectIsEndAsState. Focus is steered by marking the first
 * tile, by the playlist row remembering its last focused tile, and by the empty state focusing the
 * exit button.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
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
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyItemScope
import androidx.tv.foundation.lazy.list.TvLazyListScope
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.core.compose.VkDivider
import com.vk.core.compose.component.VkText
import com.vk.tv.R
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.features.author.presentation.TvAuthorAction
import com.vk.tv.features.author.presentation.TvAuthorLoader.TvPlaylistLoader
import com.vk.tv.features.author.presentation.TvAuthorLoader.TvVideoLoader
import com.vk.tv.features.author.presentation.TvAuthorTopHeader
import com.vk.tv.presentation.common.compose.components.TvFocusRequester
import com.vk.tv.presentation.common.compose.components.TvFocusableBox
import com.vk.tv.presentation.common.compose.components.media.TvMediaItem
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvPlaylistPlaceholder
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoPlaceholder
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.domain.model.TvSize
import size.isEmptySize

@Composable
private fun TvFocusRequester.PlaylistAndVideoView(
    playlists: List<TvMedia>,
    videolistGroup: List<List<TvMedia>>,
    onAction: (TvAuthorAction) -> Unit,
) {
    // The vertical list sends LoadMore whenever its last visible item enters the final
    // LOAD_ITEMS_THRESHOLD items. snapshotFlow emits the current value and then only changes, so
    // LoadMore fires once per switch to true. That includes the first collection when the list
    // starts near its end.
    val videoListState: TvLazyListState = rememberTvLazyListState().also { listState ->
        val state = listState.collectIsEndAsState(offset = LOAD_ITEMS_THRESHOLD)
        LaunchedEffect(state) {
            snapshotFlow { state.value }
                .collect {
                    if (it) onAction.invoke(TvAuthorAction.LoadMore)
                }
        }
    }
    // Runs once, on first composition, and asks the receiver's requester for focus only when it is
    // non-null.
    LaunchedEffect(Unit) { requester?.requestFocus() }
    TvLazyColumn(
        modifier = Modifier
            .padding(top = 78.dp)
            .fillMaxWidth()
            .onKeyEvent { videoListState.isScrollInProgress }
            .then(ComposeHighlighter.CodeOriginalHighlight),
        state = videoListState,
        contentPadding = PaddingValues(bottom = 150.dp),
        pivotOffsets = PivotOffsets(parentFraction = 0.35f)
    ) {
        // The whole playlist section occupies three lazy items: a spacer, a title and one item
        // holding the horizontal row. The row gets its item scope so it can size itself with
        // fillParentMaxWidth.
        if (playlists.isNotEmpty()) {
            item {
                Spacer(modifier = Modifier.height(14.dp))
            }
            item {
                PlaylistsTitle()
            }
            item {
                PlaylistView(this, playlists, onAction)
            }
        }
        if (videolistGroup.isNotEmpty()) {
            item {
                Spacer(modifier = Modifier.height(24.dp))
            }
            item {
                VideosTitle()
            }
            item {
                Spacer(modifier = Modifier.height(18.dp))
            }
            // Adds one lazy item per video group. The default-focus flag for the first video is
            // true only when there is no playlist row; when the row exists, its first tile takes
            // the flag.
            VideolistView(
                this,
                videolistGroup,
                playlists.isEmpty(),
                onAction
            )
        }
    }
}

@Composable
private fun DividerView() {
    // The 72.dp top padding places the divider below the header row. The list content starts lower
    // still, at 78.dp.
    VkDivider(
        modifier = Modifier
            .padding(start = 72.dp, top = 72.dp, end = 72.dp)
            .fillMaxWidth()
            .then(ComposeHighlighter.CodeOriginalHighlight),
        thickness = 1.dp
    )
}

// True when the last visible item is within [offset] items of the end of the list.
@Composable
private fun TvLazyListState.collectIsEndAsState(offset: Int = 0): State<Boolean> =
    remember(this) {
        // derivedStateOf recomputes from layoutInfo but notifies readers only when the Boolean
        // changes. It is remembered per list state, so each list keeps its own instance. With no
        // visible items the result is true, so an empty list also counts as at the end. Example:
        // with 20 items and offset 4, the result becomes true once the last visible index reaches
        // 15.
        derivedStateOf {
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
            val totalItemsCount = layoutInfo.totalItemsCount
            lastVisibleItem == null || lastVisibleItem.index >= totalItemsCount - 1 - offset
        }
    }

/**
 * Not composable itself: it runs inside the lazy list builder and adds items. Each group becomes
 * one Row whose tiles are laid out all at once rather than lazily, followed by a 25.dp spacer.
 */
private fun TvFocusRequester.VideolistView(
    scope: TvLazyListScope,
    videolistGroup: List<List<TvMedia>>,
    isCanRequestDefaultFocus: Boolean,
    onAction: (TvAuthorAction) -> Unit,
) {
    scope.itemsIndexed(videolistGroup) { index, videolist ->
        Row(
            modifier = Modifier
                .fillParentMaxWidth()
                .padding(start = 72.dp)
                .then(ComposeHighlighter.CodeOriginalHighlight),
            horizontalArrangement = Arrangement.Start
        ) {
            // Each tile gets its own FocusRequester and interaction source. The same source is
            // shared by focusable, clickable and TvFocusableBox, so that focus and presses on the
            // tile reach the box.
            videolist.forEachIndexed { mediaIndex, media ->
                val vrFocusRequester = remember { FocusRequester() }
                val vrInteractionSource = remember { MutableInteractionSource() }
                TvFocusableBox(
                    modifier = Modifier.withFocusRequester(
                        vrFocusRequester,
                        index == 0 && mediaIndex == 0 && isCanRequestDefaultFocus
                    )
                        .focusRequester(vrFocusRequester)
                        .focusable(interactionSource = vrInteractionSource)
                        .clickable(
                            interactionSource = vrInteractionSource,
                            indication = null,
                            enabled = media is TvVideo || media is TvStream,
                        ) {
                            onAction(TvAuthorAction.OpenMedia(media))
                        }
                        .then(ComposeHighlighter.CodeOriginalHighlight),
                    interactionSource = vrInteractionSource,
                    content = { isFocused ->
                        if (media is TvVideoLoader) {
                            TvVideoPlaceholder(Modifier.then(ComposeHighlighter.CodeOriginalHighlight), isFocused)
                        } else {
                            TvMediaItem(media, isFocused, Modifier.then(ComposeHighlighter.CodeOriginalHighlight))
                        }
                    }
                )
                // A 4.dp gap follows every tile except the one at index 3. In a group of four
                // tiles this gives three gaps and no trailing gap.
                if (mediaIndex != 3) Spacer(modifier = Modifier.width(4.dp).then(ComposeHighlighter.CodeOriginalHighlight))
            }
        }
        Spacer(modifier = Modifier
            .height(25.dp)
            .then(ComposeHighlighter.CodeOriginalHighlight))
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun TvFocusRequester.PlaylistView(
    scope: TvLazyItemScope,
    playlists: List<TvMedia>,
    onAction: (TvAuthorAction) -> Unit,
) {
    // Reaching the end of the horizontal playlist row sends the same LoadMore action, under the
    // same threshold rule as the vertical list.
    val playlistState: TvLazyListState = rememberTvLazyListState().also { listState ->
        val state = listState.collectIsEndAsState(offset = LOAD_ITEMS_THRESHOLD)
        LaunchedEffect(state) {
            snapshotFlow { state.value }
                .collect {
                    if (it) onAction.invoke(TvAuthorAction.LoadMore)
                }
        }
    }
    // Kept across recompositions and updated by whichever tile last had focus. When focus moves
    // back into the row, the row's enter rule sends it to that tile. While this is still null,
    // default focus search applies.
    var restoreFocusRequester: FocusRequester? by remember { mutableStateOf<FocusRequester?>(null) }
    TvLazyRow(
        modifier = with(scope) {
            Modifier
                .padding(top = 18.dp)
                .fillParentMaxWidth()
        }
            .fillMaxWidth()
            .height(196.dp)
            .focusProperties {
                // Focus entering the row goes back to the last focused playlist.
                enter = {
                    restoreFocusRequester
                        ?: FocusRequester.Default
                }
            }
            .then(ComposeHighlighter.CodeOriginalHighlight),
        state = playlistState,
        contentPadding = PaddingValues(horizontal = 72.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The tile at index 0 gets the default-focus flag. Clicks are enabled only for TvPlaylist
        // items, and TvPlaylistLoader entries render as a placeholder.
        itemsIndexed(playlists) { index, media ->
            val iFocusRequester = remember { FocusRequester() }
            val iInteractionSource = remember { MutableInteractionSource() }
            TvFocusableBox(
                modifier = Modifier
                        .onFocusChanged {
                            // hasFocus is also true when a child of the tile holds focus, so that
                            // case still records this tile.
                            if (it.hasFocus) {
                                restoreFocusRequester = iFocusRequester
                            }
                        }.withFocusRequester(
                    iFocusRequester,
                    index == 0
                )
                    .focusRequester(iFocusRequester)
                    .focusable(interactionSource = iInteractionSource)
                    .clickable(
                        interactionSource = iInteractionSource,
                        indication = null,
                        enabled = media is TvPlaylist,
                    ) {
                        onAction(TvAuthorAction.OpenMedia(media))
                    }
                    .then(ComposeHighlighter.CodeOriginalHighlight),
                interactionSource = iInteractionSource,
                content = { isFocused ->
                    if (media is TvPlaylistLoader) {
                        TvPlaylistPlaceholder(Modifier.then(ComposeHighlighter.CodeOriginalHighlight), isFocused)
                    } else {
                        TvMediaItem(media, isFocused, Modifier.then(ComposeHighlighter.CodeOriginalHighlight))
                    }
                }
            )
        }
    }
}

/**
 * Number of items before the end of a list at which LoadMore starts being sent.
 */
private const val LOAD_ITEMS_THRESHOLD = 4

@Composable
internal fun TvFocusRequester.TvAuthorMainView(
    topHeader: TvAuthorTopHeader,
    playlists: List<TvMedia>,
    videolistGroup: List<List<TvMedia>>,
    onAction: (TvAuthorAction) -> Unit,
) {
    // Box layering: the header row, the subscribe control pinned to the top end, the divider and
    // the content all draw over the same area. Their vertical offsets come only from their
    // paddings.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(ComposeHighlighter.CodeOriginalHighlight)
    ) {
        // Shared with ExitButtonView and requested by the empty state, which has no tiles that
        // could take focus.
        val exitFocusRequester = remember { FocusRequester() }
        Row(
            modifier = Modifier
                .padding(start = 72.dp, top = 15.dp, end = 72.dp)
                .fillMaxWidth()
                .then(ComposeHighlighter.CodeOriginalHighlight)
        ) {
            ExitButtonView(onAction, exitFocusRequester)
            val avatarUrl = topHeader.avatarUrl
            val avatarDefaultSize = TvSize.of(200, 200)
            // A 200x200 request size is used unless isEmptySize reports it empty, in which case
            // 100x100 is used.
            val avatarRequestSize = if (avatarDefaultSize.isEmptySize()) TvSize.of(100, 100) else avatarDefaultSize
            val avatarKey = avatarUrl.urlFor(avatarRequestSize)
            // The avatar is left out entirely when the key for the requested size is empty. The
            // title column then sits right after the exit button.
            if (avatarKey.isNotEmpty) {
                AvatarView(avatarKey.url)
            }
            Column(
                modifier = Modifier
                    .padding(start = 9.dp)
                    .then(ComposeHighlighter.CodeOriginalHighlight)
            ) {
                AuthorTitleView(topHeader.title)
                AuthorSubtitleView(topHeader.subtitle)
            }
        }
        if (topHeader.isShowSubscribe) {
            AuthorSubscribeView(
                onAction,
                topHeader.isSubscribed,
                Modifier.align(Alignment.TopEnd).then(ComposeHighlighter.CodeOriginalHighlight)
            )
        }
        DividerView()
        when {
            // With no playlists and no video groups, a centered string resource is shown. Focus is
            // then moved once to the exit button.
            playlists.isEmpty() && videolistGroup.isEmpty() -> {
                VkText(
                    text = stringResource(id = R.string.tv_section_type_my_bookmarks_title),
                    modifier = Modifier
                        .padding(top = 63.dp)
                        .align(Alignment.Center)
                        .then(ComposeHighlighter.CodeOriginalHighlight),
                    color = VkTvTheme.colors.text.secondary,
                    style = VkTvTheme.typography.subtitle
                )
                LaunchedEffect(Unit) {
                    exitFocusRequester.requestFocus()
                }
            }
            else -> {
                PlaylistAndVideoView(playlists, videolistGroup, onAction)
            }
        }
    }
}
