/*
 * Builds the on-screen controls of the TV player for a single content state: a 345dp top area, a
 * progress bar, stream buttons and, for content items with more than one queue entry, a horizontal
 * playlist row underneath. TvPlayerContentControls owns a remembered ScrollPosition and animates
 * it into a vertical offset. Moving focus into the playlist switches that position to SecondLine,
 * which slides the whole block up and draws a darkening gradient over the upper controls. Losing
 * focus switches it back. Left and right key presses on the upper controls become seek actions
 * only while the position is FirstLine. The caller owns playlistFocusIndex, which the playlist
 * clamps and steps.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.core.extensions.isNotNullOrEmpty
import com.vk.tv.R
import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.player.presentation.GoBack
import com.vk.tv.features.player.presentation.BackToLiveClick
import com.vk.tv.features.player.presentation.FocusTargets
import com.vk.tv.features.player.presentation.LoadMorePlaylist
import com.vk.tv.features.player.presentation.NextEpisodeClick
import com.vk.tv.features.player.presentation.PlayMedia
import com.vk.tv.features.player.presentation.PlayerAction
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.PresentationEvent
import com.vk.tv.features.player.presentation.PlaylistKeyPressed
import com.vk.tv.features.player.presentation.SubtitlesClick
import com.vk.tv.features.player.presentation.components.StreamButtonControls
import com.vk.tv.features.player.presentation.components.TvBackToLiveButton
import com.vk.tv.features.player.presentation.components.TvContentTimer
import com.vk.tv.features.player.presentation.components.TvEpisodeButton
import com.vk.tv.features.player.presentation.components.ErrorContent as TvMediaErrorContent
import com.vk.tv.features.player.presentation.components.TvMediaProgress
import com.vk.tv.features.player.presentation.components.TvStreamLiveStatus
import com.vk.tv.features.player.presentation.components.TvSubtitleContent
import com.vk.tv.features.player.presentation.components.TvTimelinePreview
import com.vk.tv.features.player.presentation.components.icon.TvBackIcon
import com.vk.tv.features.player.presentation.components.icon.TvSubtitleIcon
import com.vk.tv.features.player.presentation.components.modifiers.rememberTvLazyListLocker
import com.vk.tv.features.player.presentation.components.modifiers.stepIndexOnKey
import com.vk.tv.features.player.presentation.components.modifiers.invokeOnSelectKey
import com.vk.tv.features.player.presentation.components.modifiers.tvLazyRememberState
import com.vk.tv.features.player.presentation.components.modifiers.ensureVisibleItem
import com.vk.tv.features.player.presentation.components.text.TvContentTitleText
import com.vk.tv.features.player.presentation.components.text.TvDurationText
import com.vk.tv.features.player.presentation.components.text.TvEpisodeNameText
import com.vk.tv.features.player.presentation.components.text.TvPlaylistDescriptionText
import com.vk.tv.features.player.presentation.components.text.TvPlaylistTitleText
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.focus.blockFocusExit
import com.vk.tv.presentation.common.compose.components.focus.focusRequester
import com.vk.tv.presentation.common.compose.clickableSingle
import com.vk.tv.presentation.common.compose.theme.VkTvTheme as VkTvThemeAccessors
import com.vk.tv.presentation.util.TvDateTimeAgoFormat
import com.vk.tv.presentation.util.TvNumberDisplayFormat
import com.vk.tv.presentation.util.TvTimeAgoFormatter.format
import com.vk.tv.presentation.util.formatLongNumber
import icons.TvIcons
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.StateFlow
import app.tv.timeline.TvProgressState
import playerstate.SeekKey
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.flow.map
import kotlin.time.Duration
import com.vk.tv.domain.model.TvProgress
import kotlinx.coroutines.flow.MutableStateFlow
import com.vk.tv.features.player.presentation.domain.TvPlayerQueue
import app.tv.timeline.TvOption

/**
 * Draws the back button on the left and, for videos that have a live subtitle flow, a subtitle
 * toggle pushed to the right edge by a weighted spacer. The back button's down-focus target falls
 * back in order: the next-episode button, then the timeline if progress is enabled, then the play
 * button if the state is visible. If none of these is registered in the focus map,
 * FocusRequester.Default is used.
 */
@Composable
private fun TvTopButtons(
    onAction: (PresentationEvent) -> Unit,
    state: PlayerControls.ContentState.ContentItem,
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier) {
        val focusMap = LocalFocusMap.current
        var downRequester = focusMap.findRequester(FocusTargets.nextEpisodeButton)
        // Any later lookup runs only while downRequester is still null, so an earlier match always
        // wins.
        if (downRequester == null && state.progress.enabled) {
            downRequester = focusMap.findRequester(FocusTargets.timeline)
        }
        if (downRequester == null && state.isVisible) {
            downRequester = focusMap.findRequester(FocusTargets.playButton)
        }
        BackButton(downRequester ?: FocusRequester.Default, onAction)

        if (state is PlayerControls.ContentState.ContentItem.Video && state.subtitleLive != null) {
            Spacer(modifier = Modifier.weight(1f))
            SubtitleButton(state.buttons.isSubtitleEnabled, state.subtitleActive, onAction)
        }
    }
}

/**
 * Lays out the top 345dp area from top to bottom: the buttons row, a weighted column with
 * subtitles and the title, and an info row. The weighted column is bottom-arranged, so the
 * subtitles and title sit directly above the info row and any free height collects above them.
 */
@Composable
private fun TvTopLayout(
    state: PlayerControls.ContentState.ContentItem,
    onAction: (PresentationEvent) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(15.dp))
        TvTopButtons(
            onAction = onAction,
            state = state,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 72.dp, end = 72.dp)
        )

        // weight(1f) gives this column whatever height is left after the buttons row and the info
        // box have been measured.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(start = 72.dp, end = 72.dp),
            verticalArrangement = Arrangement.Bottom
        ) {
            // Subtitles apply only to videos, and only when the subtitle flow exists; the flow's
            // current text is checked inside Subtitles.
            if (state is PlayerControls.ContentState.ContentItem.Video) {
                val subtitleState = state.subtitleLive
                if (subtitleState != null) {
                    Subtitles(
                        state.subtitleIsAuto,
                        subtitleState,
                        Modifier
                            .width(565.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                }
            }

            Spacer(modifier = Modifier.height(30.dp))
            TvContentTitleText(
                state.title,
                Modifier
                    .align(Alignment.Start)
                    .width(480.dp)
            )
        }

        // The left side holds the info line and the optional next-episode button; the right side
        // is pinned to the bottom end and shows either the playback timer (video) or the
        // back-to-live button (stream).
        Box(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.align(Alignment.TopStart)) {
                Info(
                    state,
                    Modifier.padding(start = 72.dp, top = 13.5.dp, end = 72.dp, bottom = 12.dp)
                )
                if (state is PlayerControls.ContentState.ContentItem.Video) {
                    // The next-episode title is a flow, so the button appears and disappears as
                    // its value changes between blank and non-blank.
                    val nextEpisodeTitle by state.episode.collectAsState()
                    if (!nextEpisodeTitle.isNullOrBlank()) {
                        TvEpisodeButton(
                            { onAction(NextEpisodeClick) },
                            nextEpisodeTitle.orEmpty(),
                            FocusTargets.nextEpisodeButton,
                            Modifier
                                .blockFocusExit(left = true, right = true)
                                .padding(start = 57.dp)
                                .widthIn(max = 480.dp)
                                .height(42.dp)
                        )
                    }
                }
            }

            if (state is PlayerControls.ContentState.ContentItem.Video) {
                TvContentTimer(
                    state.position.collectAsState(),
                    state.duration,
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 72.dp, bottom = 12.dp)
                )
            } else if (state is PlayerControls.ContentState.ContentItem.Stream) {
                // The back-to-live button is composed only while the stream is behind live. Its
                // click also moves focus to the play button, because the button leaves the
                // composition once isLive turns true.
                if (!state.isLive) {
                    val focusMap = LocalFocusMap.current
                    TvBackToLiveButton(
                        {
                            onAction(BackToLiveClick)
                            focusMap.findRequester(FocusTargets.playButton)?.requestFocus()
                        },
                        FocusTargets.backToLiveButton,
                        Modifier
                            .blockFocusExit(left = true, right = true)
                            .align(Alignment.BottomEnd)
                            .padding(end = 72.dp)
                    )
                }
            }
        }
    }
}

/**
 * Hint shown above the rewinding preview when the rewinding state carries an episode flow: a
 * centered icon with a caption under it.
 */
@Composable
private fun TvRewindingHelpForEpisodes(modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(45.dp))
        Icon(
            painter = painterResource(TvIcons.episodesHint),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(21.dp),
            tint = VkTvThemeAccessors.colors.icon.primary
        )

        Spacer(modifier = Modifier.height(6.dp))
        VkText(
            text = stringResource(R.string.tv_video_player_rewinding_up_to_episodes),
            modifier = Modifier,
            color = VkTvThemeAccessors.colors.text.primary,
            style = VkTvThemeAccessors.typography.caption
        )
    }
}

/**
 * Shows what the timeline points at during rewinding: an optional thumbnail preview, an optional
 * episode name and the position as text. The whole column follows the rewind position
 * horizontally.
 */
@Composable
private fun TvRewindingInfo(
    state: PlayerControls.ContentState.Rewinding,
    modifier: Modifier = Modifier
) {
    BoxWithConstraints(modifier = modifier) {
        // The progress value is read on each emission of the flow and drives the horizontal
        // translation below.
        val progress by state.progress.value.collectAsState()
        Column(
            modifier = Modifier
                .wrapContentSize()
                .graphicsLayer {
                    // Keeps the rewind info above the current position on the timeline
                    translationX = constraints.maxWidth * progress.value - size.width / 2f
                },
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val preview = state.preview
            if (preview != null) {
                // Landscape previews (ratio > 1) are fixed at 192dp wide; all others are fixed at
                // 162dp tall. Example: ratio 16/9 gives 192dp x 108dp, and ratio 0.5625 gives
                // about 91dp x 162dp. A ratio of exactly 1 falls into the second branch and gives
                // 162dp x 162dp.
                val ratio = preview.ratio
                val previewSize = DpSize(
                    if (ratio > 1f) 192.dp else 162.dp * ratio,
                    if (ratio > 1f) 192.dp / ratio else 162.dp
                )

                TvTimelinePreview(
                    preview,
                    state.position.map { it ?: Duration.ZERO }.collectAsState(Duration.ZERO),
                    Modifier.size(previewSize)
                )

                Spacer(modifier = Modifier.height(9.dp))

                // The episode name is shown only together with a preview and only when the flow
                // holds a non-empty title. Its width is capped to the preview width so it never
                // extends past the thumbnail.
                val episodeTitle = state.episode?.collectAsState()?.value
                if (episodeTitle != null && episodeTitle.isNotNullOrEmpty()) {
                    TvEpisodeNameText(
                        episodeTitle,
                        false,
                        Modifier.widthIn(max = previewSize.width)
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                }
            }

            // The position text is shown in every case, including when there is no preview.
            TvDurationText(
                state.position.map { it ?: Duration.ZERO }.collectAsState(Duration.ZERO),
                VkTvThemeAccessors.colors.text.primary,
                VkTvThemeAccessors.typography.caption,
                Modifier.height(18.dp)
            )

            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

/**
 * One caption row under the title. Streams get a live-status marker first. Videos show views, the
 * publish date when it is specified, and an interactive label when state.interactive is non-null.
 * Streams show their info text only if it is a TvOptionText; otherwise the row shows an empty
 * string.
 */
@Composable
private fun Info(state: PlayerControls.ContentState.ContentItem, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (state is PlayerControls.ContentState.ContentItem.Stream) {
            TvStreamLiveStatus(state.isLive)
            Spacer(modifier = Modifier.width(12.dp))
        }

        val text = when (state) {
            is PlayerControls.ContentState.ContentItem.Video -> {
                if (state.content.date.isSpecified()) {
                    getViewedWithDate(
                        state.content.views,
                        state.content.date,
                        state.interactive != null
                    )
                } else {
                    getViewed(state.content.views, state.interactive != null)
                }
            }
            is PlayerControls.ContentState.ContentItem.Stream -> (state.info as? TvOption.TvOptionText)?.text.orEmpty()
        }

        VkText(
            text = text,
            color = VkTvThemeAccessors.colors.text.secondary,
            style = VkTvThemeAccessors.typography.caption
        )
    }
}

/**
 * Renders the current subtitle line from the flow. Nothing is composed while the value is null or
 * empty, so the caller's spacing is the only gap left.
 */
@Composable
fun Subtitles(
    isAuto: Boolean,
    subtitleState: StateFlow<String?>,
    modifier: Modifier = Modifier
) {
    val subtitle by subtitleState.collectAsState()

    if (subtitle.isNotNullOrEmpty()) {
        TvSubtitleContent(subtitle.orEmpty(), isAuto, modifier)
    }
}

/**
 * Entry point for the content controls. It composes a full-width box that is translated vertically
 * by the animated scroll offset and painted with a top and a bottom gradient behind its content.
 * Error content is laid over the top center, and on a new focusKey the matching focus target
 * receives focus.
 */
@Composable
fun TvPlayerContentControls(
    state: PlayerControls.ContentState,
    queue: TvPlayerQueue,
    playlistFocusIndex: MutableState<Int>,
    onAction: (PresentationEvent) -> Unit
) {
    val focusMap = LocalFocusMap.current
    val colorBackground = VkTvThemeAccessors.colors.background.primary

    // Remembered here and passed down, so that both the key-handling column and the playlist read
    // and write the same scroll position.
    val scrollPosition = remember { mutableStateOf(ScrollPosition.FirstLine) }
    val scrollOffset = animateScrollOffset(
        updateTransition(scrollPosition.value, label = "main_transition")
    )

    // The playlist is shown only for content items and only when the queue has more than one item.
    // In that case the content height is unbounded, so the playlist can extend below the screen
    // and be brought into view by translationY.
    val isShowPlaylist = state is PlayerControls.ContentState.ContentItem && queue.items.size > 1
    // With a playlist, the content is measured at its natural, unbounded height, so the playlist
    // can sit below the screen edge until the translation brings it up. Without one, the box
    // simply fills the screen.
    val contentModifier = if (isShowPlaylist) {
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Top, unbounded = true)
    } else {
        Modifier.fillMaxSize()
    }

    Box(
        modifier = Modifier
            .then(contentModifier)
            .graphicsLayer {
                // The offset is applied in the graphics layer, so scrolling moves the drawn
                // content without triggering a new layout.
                translationY = scrollOffset.value.toPx()
            }
            .drawWithCache {
                // endY is in pixels, so the top darkening always fades out over the first 300px,
                // whatever the box height is.
                val topBrush = Brush.verticalGradient(
                    listOf(colorBackground, Color.Transparent),
                    endY = 300f
                )
                // The bottom gradient starts higher when the playlist is shown: it is transparent
                // up to 10% and fully opaque from 45% of the height, so the taller content gets a
                // solid backdrop behind the playlist. Without the playlist, the fade runs from 20%
                // to 80%.
                val colorStops = if (isShowPlaylist) {
                    arrayOf(
                        0.1f to Color.Transparent,
                        0.45f to colorBackground,
                        1f to colorBackground
                    )
                } else {
                    arrayOf(
                        0.2f to Color.Transparent,
                        0.8f to colorBackground,
                        1f to colorBackground
                    )
                }
                val bottomBrush = Brush.verticalGradient(*colorStops)
                onDrawBehind {
                    drawRect(topBrush)
                    drawRect(bottomBrush)
                }
            }
    ) {
        // The error view sits in the same box as the controls and is drawn before them, so the
        // controls are painted on top where the two overlap.
        if (state is PlayerControls.ContentState.ContentItem) {
            val error = state.error
            if (error != null) {
                TvMediaErrorContent(
                    error,
                    onAction,
                    Modifier.align(Alignment.TopCenter)
                )
            }
        }

        ControlsContent(
            state,
            queue,
            playlistFocusIndex,
            scrollPosition,
            onAction
        )
    }

    if (state is PlayerControls.ContentState.ContentItem) {
        val focusKey = state.focusKey
        if (focusKey != null) {
            // Keyed on focusKey, so focus is requested again only when the key changes, not on
            // every recomposition. The key is re-read from state inside the effect.
            LaunchedEffect(focusKey) {
                state.focusKey?.let { key ->
                    focusMap.findRequester(key)?.requestFocus()
                }
            }
        }
    }
}

/**
 * Stacks the top area, progress bar and stream buttons in one column that handles seek keys and
 * can be dimmed. The playlist is placed as a sibling below that column, so seek key handling never
 * sees events from the playlist.
 */
@Composable
private fun ControlsContent(
    state: PlayerControls.ContentState,
    queue: TvPlayerQueue,
    playlistFocusIndex: MutableState<Int>,
    scrollPosition: MutableState<ScrollPosition>,
    onAction: (PresentationEvent) -> Unit
) {
    // True while the playlist has focus. The playlist sets it, and the stream buttons' callback
    // clears it.
    val isShowOverlayButtonGradient = remember { mutableStateOf(false) }
    val colorBackground = VkTvThemeAccessors.colors.background.primary

    Column(modifier = Modifier.fillMaxWidth()) {
        // Seek keys are active only while the controls are scrolled to the first line.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .withKeyActions(onAction, scrollPosition.value == ScrollPosition.FirstLine)
                .drawWithCache {
                    val brush = Brush.verticalGradient(
                        0f to Color.Transparent,
                        0.2f to Color.Transparent,
                        1f to colorBackground
                    )
                    // The darkening is drawn after the content, so it covers the controls: the top
                    // 20% stays clear, then it fades into the background color.
                    onDrawWithContent {
                        drawContent()
                        if (isShowOverlayButtonGradient.value) {
                            drawRect(brush)
                        }
                    }
                }
        ) {
            // A fixed height keeps the progress bar at the same vertical spot whether the top area
            // shows content info or rewinding info.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(345.dp)
            ) {
                when (state) {
                    is PlayerControls.ContentState.ContentItem -> {
                        TvTopLayout(state, onAction)
                    }
                    is PlayerControls.ContentState.Rewinding -> {
                        // The rewinding hint depends only on whether an episode flow exists, not
                        // on its current value.
                        if (state.episode != null) {
                            TvRewindingHelpForEpisodes(Modifier.align(Alignment.TopCenter))
                        }

                        TvRewindingInfo(
                            state,
                            Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .padding(start = 72.dp, end = 72.dp)
                        )

                        val focusMap = LocalFocusMap.current
                        // Keyed on Unit, so focus is moved to the timeline once each time the
                        // Rewinding branch enters the composition.
                        LaunchedEffect(Unit) {
                            focusMap.findRequester(FocusTargets.timeline)?.requestFocus()
                        }
                    }
                    else -> Unit
                }
            }

            TvMediaProgress(
                onAction,
                getStateContent(state),
                Modifier
                    .padding(start = 72.dp, end = 72.dp)
                    .height(42.dp)
                    .fillMaxWidth()
            )

            if (state is PlayerControls.ContentState.ContentItem) {
                // The second argument puts the controls back on the first line and removes the
                // overlay gradient.
                StreamButtonControls(state.buttons, {
                    scrollPosition.value = ScrollPosition.FirstLine
                    isShowOverlayButtonGradient.value = false
                }, onAction)
            }
        }

        if (state is PlayerControls.ContentState.ContentItem) {
            PlaylistContent(
                queue,
                playlistFocusIndex,
                scrollPosition,
                isShowOverlayButtonGradient,
                onAction
            )
        }
    }
}

/**
 * Shows the queue title, an item count, the playlist row and a 180dp bottom spacer. All of it is
 * composed only when the queue has more than one item, which matches the isShowPlaylist condition
 * in TvPlayerContentControls. An empty queue name falls back to a localized default title.
 */
@Composable
private fun PlaylistContent(
    queue: TvPlayerQueue,
    playlistFocusIndex: MutableState<Int>,
    scrollPosition: MutableState<ScrollPosition>,
    isShowOverlayButtonGradient: MutableState<Boolean>,
    onAction: (PresentationEvent) -> Unit
) {
    if (queue.items.size > 1) {
        // Shared between the title text and the playlist's focus callback, so the title can react
        // to whether the row has focus.
        val onFocusedPlaylistState = remember { mutableStateOf(false) }

        val queueTitle = queue.name
        val title = if (queueTitle.isEmpty()) {
            stringResource(R.string.tv_video_similar_title)
        } else {
            queueTitle
        }
        TvPlaylistTitleText(
            title,
            onFocusedPlaylistState,
            Modifier.padding(start = 72.dp, top = 17.dp, end = 84.dp)
        )

        if (queue.items.size > 0) {
            TvPlaylistDescriptionText(
                stringResource(R.string.tv_video_player_playlist_subtitle, queue.items.size),
                Modifier.padding(start = 72.dp, top = 3.dp)
            )
        }

        Playlist(
            queue = queue.items,
            onFocusedChange = { focused ->
                onFocusedPlaylistState.value = focused
                isShowOverlayButtonGradient.value = focused
                // Focusing the playlist scrolls the controls up to its line
                if (focused) {
                    scrollPosition.value = ScrollPosition.SecondLine
                } else {
                    scrollPosition.value = ScrollPosition.FirstLine
                }
            },
            playlistFocusIndex = playlistFocusIndex,
            onAction = onAction
        )

        // Adds room below the row so that, once shifted up by the scroll offset, the playlist
        // still has background under it.
        Spacer(modifier = Modifier.height(180.dp))
    }
}

/**
 * Animates between the two scroll positions: 0dp on the first line and -355dp on the second, which
 * moves the whole block up by 355dp to bring the playlist row into view.
 */
@Composable
private fun animateScrollOffset(transition: Transition<ScrollPosition>): State<Dp> {
    return transition.animateDp(label = "offset") { position ->
        when (position) {
            ScrollPosition.FirstLine -> 0.dp
            ScrollPosition.SecondLine -> (-355).dp
        }
    }
}

/**
 * A single focusable LazyRow. Its items are never focused themselves: the highlighted entry is
 * playlistFocusIndex, which key handling steps within 0..lastIndex. The list scrolls only
 * programmatically, following that index, and the onEnd callback of the list state sends
 * LoadMorePlaylist.
 */
@Composable
private fun Playlist(
    queue: ImmutableList<TvMedia>,
    onFocusedChange: (Boolean) -> Unit,
    playlistFocusIndex: MutableState<Int>,
    onAction: (PresentationEvent) -> Unit,
) {
    val rowIsFocused = remember {
        mutableStateOf(false)
    }

    val listState = tvLazyRememberState(
        3,
        playlistFocusIndex.value,
        onEnd = { onAction(LoadMorePlaylist) }
    )
    val isFocused = rememberTvLazyListLocker(listState, playlistFocusIndex)

    with(LocalDensity.current) {
        // Each index change scrolls the list so that the chosen item is visible, with 277dp
        // converted to pixels for the current density.
        LaunchedEffect(playlistFocusIndex.value) {
            listState.ensureVisibleItem(playlistFocusIndex.value, 0, 277.dp.roundToPx())
        }
    }

    LaunchedEffect(queue) {
        // Clamps the index when a new queue is shorter. Example: index 7 with a new queue of 5
        // items gives lastIndex 4, so the index becomes 4.
        if (playlistFocusIndex.value > queue.lastIndex) {
            playlistFocusIndex.value = queue.lastIndex
        }
    }

    LazyRow(
        modifier = Modifier
            .padding(top = 15.dp)
            .fillMaxWidth()
            .onFocusChanged {
                // The row's focus state is both kept for the items and reported up, which drives
                // the scroll position and the gradient.
                rowIsFocused.value = it.isFocused
                onFocusedChange(it.isFocused)
            }
            .invokeOnSelectKey {
                // Plays whichever item the index currently points at, read when the key arrives.
                onAction(PlayMedia(queue[playlistFocusIndex.value]))
            }
            .onPreviewKeyEvent {
                // Every key event seen before the children is reported, and false lets it continue
                // to the index stepping and selection handlers.
                onAction(PlaylistKeyPressed)
                false
            }
            .stepIndexOnKey(playlistFocusIndex, isFocused, 0, queue.lastIndex)
            .focusable(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 69.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        userScrollEnabled = false,
    ) {
        itemsIndexed(queue) { itemIndex, item ->
            playlistItem(item, itemIndex, playlistFocusIndex, rowIsFocused)
        }
    }
}

/**
 * Subtitle toggle. When disabled, it can neither be clicked nor focused. The shared interaction
 * source feeds the focused flag that the icon uses for its look.
 */
@Composable
private fun SubtitleButton(
    isEnabled: Boolean,
    isActive: Boolean,
    onAction: (PresentationEvent) -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    TvSubtitleIcon(
        isEnabled,
        isActive,
        focused,
        Modifier
            .clickableSingle(enabled = isEnabled, interactionSource = interactionSource) {
                onAction(SubtitlesClick)
            }
            .focusable(isEnabled, interactionSource)
    )
}

/**
 * Back button registered under FocusTargets.backButton. Pressing down moves focus to the requester
 * chosen by TvTopButtons, and a click sends GoBack.
 */
@Composable
private fun BackButton(
    downRequester: FocusRequester,
    onAction: (PresentationEvent) -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    TvBackIcon(
        focused,
        Modifier
            .focusRequester(FocusTargets.backButton)
            .focusProperties {
                down = downRequester
            }
            .clickableSingle(interactionSource = interactionSource) {
                onAction(GoBack)
            }
            .focusTarget()
    )
}

/**
 * Builds the views caption, adding the interactive label through the pair format when needed.
 */
@Composable
private fun getViewed(views: Long, isInteractive: Boolean): String {
    return if (isInteractive) {
        stringResource(
            R.string.pair_content,
            pluralStringResource(
                R.plurals.tv_views,
                views.coerceAtMost(1000L).toInt(),
                views.formatLongNumber(TvNumberDisplayFormat.Compact)
            ),
            stringResource(R.string.tv_interactive)
        )
    } else {
        pluralStringResource(
            R.plurals.tv_views,
            views.coerceAtMost(1000L).toInt(),
            views.formatLongNumber(TvNumberDisplayFormat.Compact)
        )
    }
}

/**
 * Same as getViewed, but with the date rendered as a full time-ago string, using the triple format
 * when the interactive label is added.
 */
@Composable
private fun getViewedWithDate(views: Long, date: TvDate, isInteractive: Boolean): String {
    return if (isInteractive) {
        stringResource(
            R.string.triple_content,
            pluralStringResource(
                R.plurals.tv_views,
                views.coerceAtMost(1000L).toInt(),
                views.formatLongNumber(TvNumberDisplayFormat.Compact)
            ),
            format(date.milliseconds, TvDateTimeAgoFormat.Full),
            stringResource(R.string.tv_interactive)
        )
    } else {
        stringResource(
            R.string.pair_content,
            pluralStringResource(
                R.plurals.tv_views,
                views.coerceAtMost(1000L).toInt(),
                views.formatLongNumber(TvNumberDisplayFormat.Compact)
            ),
            format(date.milliseconds, TvDateTimeAgoFormat.Full)
        )
    }
}

/**
 * Maps each content state to the progress model for the progress bar. An ErrorState gets a stream
 * progress built from unspecified values.
 */
private fun getStateContent(state: PlayerControls.ContentState): TvProgressState {
    return when (state) {
        is PlayerControls.ContentState.Rewinding -> state.progress
        is PlayerControls.ContentState.ContentItem.Video -> state.progress
        is PlayerControls.ContentState.ContentItem.Stream -> state.progress
        is PlayerControls.ContentState.ActiveContentState.VideoContentState -> state.progress
        is PlayerControls.ContentState.ActiveContentState.AudioContentState -> state.progress
        is PlayerControls.ContentState.ErrorState -> TvProgressState.Stream(false, TvProgress.UNSPECIFIED, MutableStateFlow(TvProgress.UNSPECIFIED))
    }
}

/**
 * Turns left and right key events into backward and forward seek actions while enabled. Key down
 * becomes Press, carrying the platform long-press flag; key up becomes Release. Any other event
 * type, any other key, or a disabled state returns false, so the event continues on its way.
 */
private fun Modifier.withKeyActions(
    onAction: (PresentationEvent) -> Unit,
    enable: Boolean
): Modifier {
    return onKeyEvent { event ->
        if (enable) {
            val gesture = when (event.type) {
                // Repeated key-down events while the key is held report isLongPress, which is how
                // a held key differs from a tap in the Press gesture.
                KeyEventType.KeyDown -> SeekKey.Press(event.nativeKeyEvent.isLongPress)
                KeyEventType.KeyUp -> SeekKey.Release
                else -> return@onKeyEvent false
            }

            when (event.key) {
                Key.DirectionRight -> {
                    onAction(PlayerAction.Seek.Forward(gesture))
                    return@onKeyEvent true
                }
                Key.DirectionLeft -> {
                    onAction(PlayerAction.Seek.Backward(gesture))
                    return@onKeyEvent true
                }
            }
        }

        return@onKeyEvent false
    }
}
