/*
 * Composes a TV author screen: a header with an optional back button, an avatar, a title, a
 * subtitle and a subscribe button above a divider, and below it either a centered message or a
 * vertical lazy list of playlists and video rows. User input leaves only through the onAction
 * callback, which also asks for more data when the playlist row or the video list reaches its end.
 * Focus is steered through LocalFocusRequesterLookup. Items register under focus keys, and each
 * lazy container remembers the last focused playlist index or video key and sends entering focus
 * back to it.
 */
package com.vk.tv.features.author.presentation.content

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
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import androidx.tv.foundation.lazy.list.TvLazyListScope
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.foundation.lazy.list.rememberTvLazyListState

import authorfocus.AuthorFocusKeys

import com.vk.core.compose.component.Text
import com.vk.tv.R
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.isUnspecified
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.author.presentation.TvAuthorAction
import com.vk.tv.features.author.presentation.TvAuthorTopHeader
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusableItem
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusRequesterLookup
import com.vk.tv.presentation.common.compose.components.focus.focusKeyOf
import com.vk.tv.presentation.common.compose.components.focus.focusTag
import com.vk.tv.presentation.common.compose.components.focus.nestedFocusKey
import com.vk.tv.presentation.common.compose.theme.VkTvTheme as VkTvThemeAccessors
import com.vk.tv.presentation.util.collectIsEndAsState

import kotlinx.coroutines.launch

/**
 * Chooses between the empty state and the content list from the two lists alone. Header data only
 * shapes the top row and decides which button takes focus when there is no content.
 */
@Composable
fun TvAuthorMainView(
    topHeader: TvAuthorTopHeader,
    playlists: List<TvMedia>,
    videolistGroup: List<List<TvMedia>>,
    onAction: (TvAuthorAction) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Start and end padding both come from helpers keyed on back-button visibility, so the
        // header shifts when the back button appears.
        Column(
            modifier = Modifier
                .padding(
                    start = headerStartPadding(topHeader.isBackButtonVisible),
                    top = 15.dp,
                    end = headerEndPadding(topHeader.isBackButtonVisible)
                )
                .fillMaxWidth()
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                if (topHeader.isBackButtonVisible) {
                    AuthorBackButton(onAction)
                }
                // Avatar is requested at 200x200, with 100x100 as the fallback size
                val preferredSize = TvSize.create(200, 200)
                val avatarUrl = topHeader.avatar.urlFor(
                    if (preferredSize.isUnspecified()) TvSize.create(100, 100) else preferredSize
                )
                if (avatarUrl.isValid()) {
                    AuthorAvatar(avatarUrl.asString(), topHeader.isBackButtonVisible)
                }
                Column(
                    modifier = Modifier
                        .padding(start = 14.dp, top = 3.dp)
                ) {
                    AuthorTitle(topHeader.title)
                    AuthorSubtitle(topHeader.subtitle)
                }
                if (topHeader.canSubscribe) {
                    // The weighted spacer fills the free width and pushes the subscribe button to
                    // the row's end. It exists only when subscribing is possible.
                    Spacer(modifier = Modifier.weight(1f))
                    // focusTag registers the button under subscribeButton, which is the key the
                    // empty-state effect looks up to focus it.
                    AuthorSubscribeButton(
                        onAction,
                        topHeader.isSubscribed,
                        topHeader.isBackButtonVisible,
                        Modifier
                            .align(Alignment.CenterVertically)
                            .focusTag(AuthorFocusKeys.subscribeButton)
                    )
                }
            }
            AuthorHeaderDivider()
        }
        // The empty state needs both lists to be empty. If either has items, the lazy list is
        // shown.
        if (playlists.isEmpty() && videolistGroup.isEmpty()) {
            Text(
                text = stringResource(R.string.tv_section_type_my_bookmarks_title),
                modifier = Modifier
                    .padding(top = 63.dp)
                    .align(Alignment.TopCenter),
                style = VkTvThemeAccessors.typography.bodyLarge,
                color = VkTvThemeAccessors.colors.text.primary,
            )
            val focusMap = LocalFocusRequesterLookup.current
            // With nothing to show, focus goes to the back button or else to the subscribe button
            LaunchedEffect(Unit) {
                // The effect is keyed on Unit, so it runs once when the empty state enters
                // composition and does not rerun when topHeader changes. The ?. skips the request
                // when no requester is registered under the key.
                if (topHeader.isBackButtonVisible) {
                    focusMap.getValue(AuthorFocusKeys.backButton)?.requestFocus()
                } else if (topHeader.canSubscribe) {
                    focusMap.getValue(AuthorFocusKeys.subscribeButton)?.requestFocus()
                }
            }
        } else {
            // The index starts at 0, so the first entry into the playlist row lands on the first
            // card. It is held at this level and passed down to the row.
            val playlistFocusedIndex = remember { mutableStateOf(0) }
            PlaylistAndVideoView(topHeader, playlists, videolistGroup, playlistFocusedIndex, onAction)
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun PlaylistAndVideoView(
    topHeader: TvAuthorTopHeader,
    playlists: List<TvMedia>,
    videolistGroup: List<List<TvMedia>>,
    playlistFocusedIndex: MutableState<Int>,
    onAction: (TvAuthorAction) -> Unit,
) {
    // collectIsEndAsState is called with 4 on the column's state. snapshotFlow emits only when the
    // value changes, so NextTopic fires once for each switch to true, not on every frame at the
    // end.
    val videoListState = rememberTvLazyListState().also { listState ->
        listState.collectIsEndAsState(4).let { state ->
            LaunchedEffect(state) {
                snapshotFlow { state.value }
                    .collect { isEnd ->
                        if (isEnd) {
                            onAction(TvAuthorAction.TopHeaderAction.NextTopic)
                        }
                    }
            }
        }
    }
    val focusMap = LocalFocusRequesterLookup.current
    // Starts at initialBlock and is overwritten whenever a video card gains focus. The column's
    // enter rule reads it.
    val currentBlock = remember { mutableStateOf(AuthorFocusKeys.initialBlock) }
    val coroutine = rememberCoroutineScope()
    // rememberUpdatedState keeps a lambda that scrolls the column to item 0 through this
    // composition's coroutine scope, and it is handed on as onUpAction.
    val upScrollAction = rememberUpdatedState(
        newValue = { coroutine.launch { videoListState.animateScrollToItem(0) } }
    )

    // Returning isScrollInProgress from onKeyEvent consumes key events while the list scrolls, so
    // D-pad presses are dropped until the scroll animation settles.
    TvLazyColumn(
        modifier = Modifier
            .onKeyEvent { videoListState.isScrollInProgress }
            .padding(top = 80.dp)
            .fillMaxSize()
            .focusTag(AuthorFocusKeys.videoList)
            .focusProperties {
                // Entering the list restores focus on the last focused block
                enter = { focusMap.getValue(currentBlock.value) ?: FocusRequester.Default }
                // The column never takes focus itself. It only forwards focus through enter, and
                // falls back to default search when no requester is found for the key.
                canFocus = false
            },
        state = videoListState,
        contentPadding = PaddingValues(bottom = 150.dp),
        pivotOffsets = PivotOffsets(0.3f)
    ) {
        // Item order is the playlists title, the playlist row, and a 24dp gap, then the videos
        // title, a 24dp gap and one item per video group. Either section is left out when its list
        // is empty.
        if (playlists.isNotEmpty()) {
            item {
                AuthorPlaylistsTitle(topHeader)
            }
            item {
                PlaylistView(
                    topHeader = topHeader,
                    playlists = playlists,
                    playlistFocusedIndex = playlistFocusedIndex,
                    onAction = onAction
                )
            }
            item {
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
        if (videolistGroup.isNotEmpty()) {
            item {
                AuthorVideosTitle(topHeader)
            }
            item {
                Spacer(modifier = Modifier.height(24.dp))
            }
            // selectFirstVideItem is true only when there are no playlists, because then the first
            // video is the natural entry point.
            videolistView(
                argument = AuthorContentState(
                    topHeader = topHeader,
                    videolistGroup = videolistGroup,
                    selectFirstVideItem = playlists.isEmpty()
                ),
                onAction = onAction,
                onUpAction = { upScrollAction.value() },
                focusKeyState = currentBlock
            )
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun TvLazyListItemScope.PlaylistView(
    topHeader: TvAuthorTopHeader,
    playlists: List<TvMedia>,
    playlistFocusedIndex: MutableState<Int>,
    onAction: (TvAuthorAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Works the same way as the column's end detection, but reaching the end of the row asks for
    // the next playlist page instead.
    val playlistState = rememberTvLazyListState().also { listState ->
        listState.collectIsEndAsState(4).let { state ->
            LaunchedEffect(state) {
                snapshotFlow { state.value }
                    .collect { isEnd ->
                        if (isEnd) {
                            onAction(TvAuthorAction.PlaylistListAction.NextPage)
                        }
                    }
            }
        }
    }
    val focusMap = LocalFocusRequesterLookup.current
    // The row's pivot depends on back-button visibility: 0.36 when it is shown and 0.342
    // otherwise.
    val pivotOffsets = if (topHeader.isBackButtonVisible)
        PivotOffsets(0.36f)
    else PivotOffsets(0.342f)

    TvLazyRow(
        modifier = Modifier
            .onKeyEvent { playlistState.isScrollInProgress }
            .padding(top = 10.dp)
            .fillParentMaxWidth()
            .height(242.dp)
            .focusProperties {
                // Entering the row restores focus on the last focused playlist
                enter = {
                    focusMap.getValue(focusKeyOf(playlistFocusedIndex.value)) ?: FocusRequester.Default
                }
                // Moving down is left to default focus search, while entering is redirected to the
                // remembered playlist.
                down = FocusRequester.Default
                canFocus = false
            }
            .then(modifier),
        state = playlistState,
        contentPadding = PaddingValues(horizontal = contentHorizontalPadding(topHeader.isBackButtonVisible)),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        pivotOffsets = pivotOffsets,
    ) {
        // Each card is tagged with focusKeyOf(index) and records that index when focused. For
        // example, focusing the third playlist stores 2, so re-entering the row looks up
        // focusKeyOf(2) and returns to it.
        itemsIndexed(playlists) { index, playlist ->
            VkCardPlaylistLarge(
                modifier = Modifier
                    .focusTag(focusKeyOf(index))
                    .onFocusChanged { if (it.isFocused) playlistFocusedIndex.value = index },
                playlist = playlist,
                onAction = {
                    onAction(TvAuthorAction.PlaylistAction.VkCardAction(it))
                }
            )
        }
    }
}

/**
 * Emits one lazy item per inner list. Each item is a plain Row, not a lazy row, with the cards for
 * that group.
 */
private fun TvLazyListScope.videolistView(
    argument: AuthorContentState,
    onAction: (TvAuthorAction) -> Unit,
    onUpAction: () -> Unit,
    focusKeyState: MutableState<FocusKey>,
) {
    itemsIndexed(argument.videolistGroup) { index, videolist ->
        val rowKey = focusKeyOf(index)
        Row(
            modifier = Modifier
                .fillParentMaxWidth()
                .padding(start = contentHorizontalPadding(argument.topHeader.isBackButtonVisible))
        ) {
            // Card keys nest the video index under the row key. For example, the second video of
            // the first row gets nestedFocusKey(focusKeyOf(1), focusKeyOf(0)).
            videolist.forEachIndexed { videoIndex, media ->
                val itemKey = nestedFocusKey(focusKeyOf(videoIndex), rowKey)
                // Without playlists above, the first video becomes the block to focus
                if (index == 0 && videoIndex == 0 && argument.selectFirstVideItem) {
                    // The write happens while the first row composes. This way the column's enter
                    // target points at the first video before any card has been focused.
                    focusKeyState.value = itemKey
                }
                // The same interaction source goes to clickable and to FocusableItem, so the item
                // sees the interactions the click handler produces. Setting indication to null
                // turns off the default click feedback.
                val interactionSource = remember { MutableInteractionSource() }
                FocusableItem(
                    focusKey = itemKey,
                    modifier = Modifier
                        .onFocusChanged { if (it.isFocused) focusKeyState.value = itemKey }
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                onAction(TvAuthorAction.OpenMedia(media))
                            }
                        ),
                    interactionSource = interactionSource,
                ) { isFocused ->
                    VkCardVideo(media = media, isFocused = isFocused)
                }
                // A 4dp gap follows every card except the one at index 2. In a three-card row,
                // gaps follow cards 0 and 1 only.
                if (videoIndex != 2) {
                    Spacer(modifier = Modifier.width(4.dp))
                }
            }
        }
        // A 25dp gap follows every row, the last one included.
        Spacer(modifier = Modifier.height(25.dp))
    }
}
