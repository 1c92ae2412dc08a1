/*
 * Shows a full-screen episode picker over the player: a horizontal strip of episode thumbnails, a
 * segment progress bar and hint labels, all driven by one selected index rather than by focus on
 * each item. The outer Box holds focus. It turns D-pad left/right into index changes and
 * Enter/center into a SelectEpisodeAction sent through onAction. Each index change starts
 * scrollToIndexVisible, and rememberTvLazyListLocker blocks further moves while the selected item
 * is still off screen, so the index cannot run ahead of the list. The strip cannot be scrolled by
 * the user and only follows the index.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import com.vk.core.compose.component.VkText
import com.vk.core.compose.image.fresco.VkFrescoImage
import com.vk.tv.TvStrings
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.TvMediaEpisode
import com.vk.tv.features.player.presentation.PlayerFocusIds
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.PresentationEvent
import com.vk.tv.features.player.presentation.SelectEpisodeAction
import com.vk.tv.features.player.presentation.components.text.EpisodeCaption
import com.vk.tv.features.player.presentation.components.text.EpisodeText
import com.vk.tv.presentation.common.compose.components.focus.focusRequester as focusId
import com.vk.tv.presentation.common.compose.components.progress.TvSegmentProgress
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons
import app.tv.timeline.TvImagePlacement
import com.vk.tv.presentation.util.TvDurationDisplayFormat
import com.vk.tv.presentation.util.formatDuration
import tv.model.util.compareRatioToValue
import tv.model.util.isInvalidRatio

@Composable
internal fun TvPlayerEpisodesControls(
    onAction: (PresentationEvent) -> Unit,
    state: PlayerControls.Episodes,
    modifier: Modifier = Modifier
) {
    val focus = remember { FocusRequester() }
    // Keyed on episodes and current, so a new episode list or a new current episode resets the
    // selection to the position indexOf finds for the current episode.
    val index = remember(
        state.episodes,
        state.current
    ) {
        mutableStateOf(
            state.episodes.indexOf(
                state.current
            )
        )
    }
    // The list starts with the selected item as its first visible item, so the first scroll effect
    // usually has nothing to do.
    val listState = rememberTvLazyListState(initialFirstVisibleItemIndex = index.value)
    // While this is true, handleDpadNavigation ignores left and right presses. It clears once the
    // scroll below has brought the selected item back into the visible range.
    val lock = rememberTvLazyListLocker(listState, index)
    with(LocalDensity.current) {
        // The density scope converts 207.dp to pixels. The effect runs again on every index change
        // and cancels any scroll still in progress. The 207dp end padding equals one item's outer
        // width (3 + 4.5 + 192 + 4.5 + 3), so an item reached past the end is placed about one
        // item width from the viewport end.
        LaunchedEffect(index.value) {
            listState.scrollToIndexVisible(
                index = index.value,
                scrollOffset = 0,
                endPadding = 207.dp.roundToPx()
            )
        }
    }

    // The lambda captures the MutableState rather than its value, so it reads the index at the
    // moment of the key press.
    val select = remember(state, onAction, index) {
        { onAction(SelectEpisodeAction(state.episodes[index.value])) }
    }

    // The key handlers, scrim and focus all sit on this Box. focusRequester comes before focusable
    // so that the request at the end of the composable targets this node.
    Box(
        modifier = Modifier
            .handleDpadSelect(
                callback = select
            )
            .handleDpadNavigation(
                state = index,
                lock = lock,
                min = 0,
                max = state.episodes.lastIndex
            )
            .applyScrim(
                top = VkTvTheme.colors.background.primary,
                center = VkTvTheme.colors.overlay.primary,
                bottom = VkTvTheme.colors.background.primary
            )
            .then(modifier)
            .focusRequester(focus)
            .focusable(enabled = true)
    ) {
        Column {
            // The fixed 345dp height with bottom arrangement pins the title and strip just above
            // the progress bar, whatever their own heights.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(345.dp),
                verticalArrangement = Arrangement.Bottom
            ) {
                TvEpisodesTitle(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            start = 72.dp,
                            end = 72.dp,
                        ),
                )

                Spacer(modifier = Modifier.height(25.5.dp))

                // The items get no focus of their own; selected only decides which thumbnail is
                // drawn highlighted.
                TvEpisodesRow(
                    episodes = state.episodes,
                    previews = state.previews,
                    selected = index.value,
                    state = listState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusId(PlayerFocusIds.episodesRow)
                )
            }

            // The progress bar gets the same index as the strip, so its selected segment moves
            // with the highlighted thumbnail.
            TvSegmentProgress(
                segments = state.segments,
                selected = index.value,
                modifier = Modifier
                    .padding(start = 72.dp, end = 72.dp)
                    .height(42.dp)
                    .fillMaxWidth()
            )
        }

        TvBackTitle(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 45.dp)
        )
    }

    // Runs once after the first composition and gives the Box focus, so D-pad events reach its
    // handlers.
    LaunchedEffect(Unit) {
        focus.requestFocus()
    }
}

@Composable
private fun TvEpisodesRow(
    episodes: List<TvMediaEpisode>,
    previews: List<TvImagePlacement>,
    selected: Int,
    state: TvLazyListState,
    modifier: Modifier = Modifier
) {
    // With userScrollEnabled false, scrollToIndexVisible is the only thing that moves the row.
    TvLazyRow(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(
            start = 64.5.dp,
            end = 64.5.dp
        ),
        verticalAlignment = Alignment.Top,
        userScrollEnabled = false,
        pivotOffsets = PivotOffsets(0.5f, 0.5f)
    ) {
        // previews is read with the same index as episodes, so it must hold at least as many
        // entries.
        items(episodes.size) { i ->
            TvEpisodeItem(
                focused = selected == i,
                episode = episodes[i],
                preview = previews[i]
            )
        }
    }
}

@Composable
private fun TvEpisodesTitle(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = GeneratedIcons.chevronLeftOutline28,
            contentDescription = null,
            modifier = Modifier.size(21.dp),
            tint = VkTvTheme.colors.icon.primary
        )

        Spacer(modifier = Modifier.width(10.5.dp))

        VkText(
            text = stringResource(TvStrings.episodes),
            color = VkTvTheme.colors.text.primary,
            maxLines = 1,
            minLines = 1,
            style = VkTvTheme.typography.title
        )

        Spacer(modifier = Modifier.width(10.5.dp))

        Icon(
            painter = GeneratedIcons.chevronRightOutline28,
            contentDescription = null,
            modifier = Modifier.size(21.dp),
            tint = VkTvTheme.colors.icon.primary
        )
    }
}

@Composable
private fun TvBackTitle(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VkText(
            text = stringResource(TvStrings.back),
            color = VkTvTheme.colors.text.primary,
            maxLines = 1,
            minLines = 1,
            style = VkTvTheme.typography.title
        )
        Spacer(modifier = Modifier.height(5.5.dp))
        Icon(
            painter = GeneratedIcons.chevronDownOutline28,
            contentDescription = null,
            modifier = Modifier.size(21.dp),
            tint = VkTvTheme.colors.icon.primary
        )
    }
}

@Composable
private fun TvEpisodeItem(
    focused: Boolean,
    episode: TvMediaEpisode,
    preview: TvImagePlacement,
    modifier: Modifier = Modifier
) {
    val border = 3.dp

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the border color marks the selection; the frame size stays the same, so the row
        // layout does not shift.
        val color = if (focused) VkTvTheme.colors.focus.border else VkTvTheme.colors.overlay.primary

        // The frame is a 3dp outer gap and a 3dp border, then a 4.5dp inset around a 192x108
        // (16:9) black area clipped to 11dp corners with a thin stroke.
        Box(
            modifier = Modifier
                .padding(horizontal = 3.dp)
                .border(border, color, RoundedCornerShape(15.dp))
                .padding(4.5.dp)
                .clip(RoundedCornerShape(11.dp))
                .size(192.dp, 108.dp)
                .background(Color.Black)
                .border(
                    width = 0.5.dp,
                    color = VkTvTheme.colors.stroke.primary,
                    shape = RoundedCornerShape(11.dp)
                )
        ) {
            // Fits the preview inside the 16:9 box using scale as width over height. A scale of
            // 4/3 gives 144x108 dp (full height), a scale of 2 gives 192x96 dp (full width), and
            // an invalid ratio falls back to the whole box.
            val size = when {
                isInvalidRatio(preview.scale) -> DpSize(
                    width = 192.dp,
                    height = 108.dp
                )

                // A result of zero or less selects ratios no wider than 16:9, which are bounded by
                // the box height.
                compareRatioToValue(preview.scale, 16f / 9f) <= 0 -> DpSize(
                    width = 108f.times(preview.scale).dp,
                    height = 108.dp
                )

                else -> DpSize(
                    width = 192.dp,
                    height = 192f.div(preview.scale).dp
                )
            }
            val density = LocalDensity.current

            // The image URL is requested at the box's size in pixels, so the download matches the
            // drawn size.
            VkFrescoImage(
                remoteUrl = preview.image.urlFor(
                    TvSize.of(
                        width = with(density) { size.width.roundToPx() },
                        height = with(density) { size.height.roundToPx() }
                    )
                ).url,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(size),
                content = { _, painter ->
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        alignment = preview.alignment,
                        contentScale = preview.contentScale
                    )
                }
            )
        }

        Spacer(
            modifier = Modifier.height(4.5.dp)
        )

        EpisodeText(
            episode.text,
            false,
            modifier = Modifier.widthIn(max = 192.dp)
        )

        Spacer(
            modifier = Modifier.height(6.dp)
        )

        // A focused item gets an 18dp caption plus a 12dp spacer; an unfocused item gets one 30dp
        // spacer. This keeps every item the same height.
        if (focused) {
            EpisodeCaption(
                formatDuration(episode.start, TvDurationDisplayFormat.Simple),
                VkTvTheme.colors.text.primary,
                VkTvTheme.typography.title,
                Modifier.height(18.dp)
            )

            Spacer(
                modifier = Modifier.height(12.dp)
            )
        } else {
            Spacer(
                modifier = Modifier.height(30.dp)
            )
        }
    }
}

/**
 * Paints behind the content; drawWithCache rebuilds the brushes only when the drawing size
 * changes.
 */
private fun Modifier.applyScrim(
    top: Color,
    center: Color,
    bottom: Color
): Modifier = drawWithCache {
    // Fades from top to center over the first 300 pixels (not dp), so how far it reaches on screen
    // depends on density.
    val topScrim = Brush.verticalGradient(
        colors = listOf(top, center),
        startY = 0f,
        endY = 300f
    )
    // Spans the full height: center up to 20%, blending to bottom by 80%, then solid bottom to the
    // end.
    val bottomScrim = Brush.verticalGradient(
        colorStops = arrayOf(
            0.2f to center,
            0.8f to bottom,
            1.0f to bottom
        )
    )
    onDrawBehind {
        drawRect(brush = topScrim)
        // Drawn second over the whole area, so in its upper part the center color is painted on
        // top of the first gradient.
        drawRect(brush = bottomScrim)
    }
}

private fun Modifier.handleDpadNavigation(
    state: MutableState<Int>,
    lock: State<Boolean>,
    min: Int,
    max: Int
): Modifier = onKeyEvent { event ->
    val isKeyDown = event.type == KeyEventType.KeyDown
    when (event.key) {
        Key.DirectionLeft -> {
            // Moves by one step only on key-down, only when not locked, and only inside min..max.
            // For example, with max 9 and index 9 a right press changes nothing, and while lock is
            // true every press is ignored.
            if (isKeyDown && lock.value.not() && state.value > min) {
                state.value -= 1
            }

            // Key-down and key-up are both consumed even when the index does not change, so left
            // and right never move focus out of the picker.
            true
        }

        Key.DirectionRight -> {
            if (isKeyDown && lock.value.not() && state.value < max) {
                state.value += 1
            }

            true
        }

        else -> {
            // Other keys are left unhandled so they pass on to other handlers.
            false
        }
    }
}

private fun Modifier.handleDpadSelect(
    callback: () -> Unit
): Modifier = onKeyEvent { event ->
    when (event.key) {
        Key.Enter, Key.DirectionCenter -> {
            // Fires once, on release. The key-down is consumed as well, so it cannot trigger
            // anything else.
            if (event.type == KeyEventType.KeyUp) {
                callback()
            }

            true
        }

        else -> {
            false
        }
    }
}

// True while the selected index lies outside the visible items.
@Composable
private fun rememberTvLazyListLocker(
    list: TvLazyListState,
    index: State<Int>
): State<Boolean> = remember(list, index) {
    // Reads layoutInfo and index, so it recomputes when the visible range or the index changes and
    // notifies readers only when the Boolean flips.
    derivedStateOf {
        val first = list.layoutInfo.visibleItemsInfo.firstOrNull()
        // The two checks reduce to index < first or index > last. For example, with items 3..6
        // visible, a right press to index 7 gives true until the scroll shows item 7.
        val last = list.layoutInfo.visibleItemsInfo.lastOrNull()
        (first != null && first.index >= index.value && first.index - index.value >= 1) ||
                (last != null && last.index <= index.value && index.value - last.index >= 1)
    }
}

// Scrolls the item at index into view at the start or, when it lies past the end, near the end.
private suspend fun TvLazyListState.scrollToIndexVisible(index: Int, scrollOffset: Int, endPadding: Int) {
    val first = layoutInfo.visibleItemsInfo.firstOrNull()
    val last = layoutInfo.visibleItemsInfo.lastOrNull()
    when {
        // This also matches an index equal to first, so a partly hidden first item is scrolled
        // back to the start. An item before the visible range is placed at the start.
        first != null && first.index >= index ->
            scrollToItem(index = index, scrollOffset = -scrollOffset)

        last != null && last.index <= index -> {
            // pageSize is the viewport length in pixels, and the offset passed is -(pageSize -
            // endPadding). For example, a 1920px viewport with a 311px endPadding gives -1609.
            // When the index lies strictly between first and last, no scroll happens.
            val pageSize = layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset
            scrollToItem(index = index, scrollOffset = -(pageSize - endPadding))
        }

        else -> Unit
    }
}
