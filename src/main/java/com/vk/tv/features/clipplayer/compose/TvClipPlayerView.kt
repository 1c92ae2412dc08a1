/*
 * Renders a vertical, paged TV clip player from ClipPlayerState and reports user intent back as
 * ClipPlayerAction values through sendAction. ThemedContent draws only the Main view state;
 * MainScene collects the clip paging flow and shows either the error view or MainScreenRecompose.
 * MainScreenRecompose builds one ClipPlayback shared by every page, and only the current page
 * draws its video surface. Key events change selectedIndex, an effect scrolls the pager to it, and
 * when scrolling settles the page index is reported. Progress, play/pause and page-control
 * overlays sit on top of the pager and share MutableState flags with the key handler.
 */
package com.vk.tv.features.clipplayer.compose

import android.content.Context
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import clipplayback.ClipPlayback
import clipplayback.createClipPlayback
import app.tv.clip.TvClipPageModel
import app.tv.clip.TvClipInfoData
import app.tv.clip.TvClipTextState
import app.tv.clip.TvClipPlayerState
import androidx.compose.material.Icon
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.painterResource
import com.vk.mvi.compose.observeAsState
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.features.clipplayer.ClipPlayerAction
import com.vk.tv.features.clipplayer.ClipIndexAction
import com.vk.tv.features.clipplayer.CloseText
import com.vk.tv.features.clipplayer.Play
import com.vk.tv.features.clipplayer.ClipFocusBorderAction
import com.vk.tv.features.clipplayer.OnPause
import com.vk.tv.features.clipplayer.PlayPause
import com.vk.tv.features.clipplayer.ClipPlayerState
import com.vk.tv.features.connection_stability.ConnectionStabilityView
import com.vk.tv.features.player.presentation.components.TvImageView
import com.vk.tv.utils.canRequestFocus
import kotlinx.coroutines.delay
import lifecycleeffects.LifecycleEffect
import one.android.tv.components.compose.TvBufferingIndicator
import one.android.tv.components.compose.TvPlayPauseComponent
import one.android.tv.components.compose.TvProgressComponent
import one.android.tv.components.compose.TvSurfaceComponent
import model.PlayerState2
import com.vk.tv.features.clipplayer.compose.onClipKeyEvent
import res.R
import screenlifecycle.ScreenLifecycle
import tvicons.TvIcons
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView

/**
 * Compose view bound to ClipPlayerState and ClipPlayerAction. isClipAnimationsEnabled switches on
 * the animated focus border, the pager hint bounce and animated page scrolling; when it is off,
 * the pager gets 4dp of vertical padding instead.
 */
internal class TvClipPlayerView(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val lifecycleHolder: ScreenLifecycle,
    private val isClipAnimationsEnabled: Boolean,
) : TvMviComposeView<ClipPlayerState, ClipPlayerAction>(
    lifecycleOwner = lifecycleOwner,
    context = context,
) {

    /**
     * Wraps the placeholder image, 300dp wide, full height and clipped to 16dp corners, in
     * TvBufferingIndicator. At its only call site isBuffering is the page's isCurrent flag, so
     * only the current page passes true.
     */
    @Composable
    fun RenderBufferingControl(
        placeholderImageBic: TvImage?,
        playback: ClipPlayback,
        isBuffering: Boolean,
    ) {
        TvBufferingIndicator(playback, isBuffering) {
            TvImageView(
                placeholderImageBic,
                Modifier.width(300.dp).fillMaxHeight(),
                Modifier.clip(RoundedCornerShape(16.dp)),
            )
        }
    }

    /**
     * Draws the progress bar when showProgress is false. The call site passes controlsVisible, so
     * the bar is drawn while the controls flag is off.
     */
    @Composable
    fun BoxScope.RenderProgressControl(
        progressState: ClipPlayback,
        showProgress: MutableState<Boolean>,
    ) {
        // The progress bar is hidden while the state is set
        if (showProgress.value) {
            return
        }
        // The theme colour is read here, in composition, because the progress lambda below runs in
        // draw scope.
        val progressColor = VkTvTheme.colors.icon.accent
        // The track is 276dp by 6dp, and the fill is a line from the left edge to progress * width
        // with a stroke as thick as the track. For example, progress 0.5 ends at 138dp, and the
        // round cap extends each end by half the stroke, 3dp.
        TvProgressComponent(
            progressState,
            Modifier
                .testTag("tv_clip_player_progress_bar_control")
                .padding(start = 12.dp, end = 12.dp, bottom = 15.5.dp)
                .align(Alignment.BottomCenter)
                .width(276.dp)
                .height(6.dp)
                .background(Color.White.copy(alpha = 0.12f), CircleShape)
                .focusProperties { canFocus = false },
            progress = { progress ->
                val centerY = size.height / 2
                drawLine(
                    color = progressColor,
                    start = Offset(0f, centerY),
                    end = Offset(progress.value * size.width, centerY),
                    strokeWidth = size.height,
                    cap = StrokeCap.Round,
                )
            },
        )
    }

    /**
     * Shows one pager page: the video surface if the page is current, the buffering placeholder,
     * and, when animations are enabled, a 4dp border. The border colour runs through a three-state
     * focus cycle.
     */
    @Composable
    fun ClipRecompose(
        media: TvClipInfoData,
        playback: ClipPlayback,
        isCurrent: Boolean,
        isFocused: Boolean,
        modifier: Modifier = Modifier,
    ) {
        // The initial value only applies on first composition; afterwards the LaunchedEffect below
        // drives the state.
        var borderFocusState by remember {
            mutableStateOf(
                if (isFocused && isClipAnimationsEnabled) BorderFocusState.FOCUS_GAINED else BorderFocusState.UNFOCUSED,
            )
        }
        val borderColorTransition = updateTransition(
            targetState = borderFocusState,
            label = "borderTransition",
        )

        // Each state change fades the colour over 750ms: transparent when unfocused, the focused
        // border colour on gaining focus, then the primary icon colour once idle.
        val borderColor by borderColorTransition.animateColor(
            transitionSpec = { tween(durationMillis = 750) },
            label = "borderColor",
        ) { state ->
            when (state) {
                BorderFocusState.UNFOCUSED -> Color.Transparent
                BorderFocusState.FOCUS_GAINED -> VkTvTheme.colors.border.focused
                BorderFocusState.FOCUS_IDLE -> VkTvTheme.colors.icon.primary
            }
        }

        Box(
            modifier = if (isClipAnimationsEnabled) {
                modifier.border(4.dp, borderColor, RoundedCornerShape(16.dp))
            } else {
                modifier
            },
            contentAlignment = Alignment.Center,
        ) {
            if (isCurrent) {
                // The aspect ratio 0.5625 is 9/16, so the surface fills the page height with a
                // portrait-shaped width.
                TvSurfaceComponent(
                    playback,
                    Modifier
                        .fillMaxHeight()
                        .aspectRatio(0.5625f)
                        .clip(RoundedCornerShape(16.dp))
                        .focusProperties { canFocus = false },
                )
            }
            RenderBufferingControl(media.image, playback, isCurrent)
        }

        // Restarts whenever focus or current-ness changes. A focused current page shows
        // FOCUS_GAINED for 750ms, the same as the colour tween, then settles to FOCUS_IDLE. Any
        // other combination, or animations being off, resets to UNFOCUSED.
        LaunchedEffect(isFocused, isCurrent) {
            if (isClipAnimationsEnabled && isFocused && isCurrent) {
                borderFocusState = BorderFocusState.FOCUS_GAINED
                delay(750)
                borderFocusState = BorderFocusState.FOCUS_IDLE
            } else {
                borderFocusState = BorderFocusState.UNFOCUSED
            }
        }
    }

    /**
     * True only when the clip has a fullVideoId. With Enabled it is true at any time; with
     * EnabledWithOverlay it is true only before the clip ends; any other mode gives false. For
     * example, EnabledWithOverlay with isClipEnded = true gives false.
     */
    fun isVideoModeEnabled(item: TvClipPageModel, clipToVideoMode: TvClipPlayerState, isClipEnded: Boolean): Boolean =
        item.info.fullVideoId != null &&
            (clipToVideoMode is TvClipPlayerState.Enabled ||
                (clipToVideoMode is TvClipPlayerState.EnabledWithOverlay && !isClipEnded))

    @Composable
    override fun ThemedContent(
        localState: ClipPlayerState,
        sendAction: (ClipPlayerAction) -> Unit,
    ) {
        // Any view state other than Main renders nothing.
        val dataState = observeAsState(localState.state).value

        if (dataState is ClipPlayerState.ViewState.Main) {
            MainScene(dataState, sendAction, lifecycleHolder)
        }
    }

    @Composable
    fun MainScene(
        viewState: ClipPlayerState.ViewState.Main,
        sendAction: (ClipPlayerAction) -> Unit,
        screenLifecycle: ScreenLifecycle,
    ) {
        // The pager flow is observed as state, and collectAsLazyPagingItems turns the current flow
        // into items that recompose as pages load.
        val clipsFlow by observeAsState(viewState.clipsPagerFlow)
        val pagingFlow = clipsFlow.collectAsLazyPagingItems()

        // Only a failed refresh swaps in the error view; append or prepend errors leave the pager
        // showing. OnError is sent directly from composition, so it goes out again on every
        // recomposition of this branch.
        if (pagingFlow.loadState.refresh is LoadState.Error) {
            sendAction(ClipPlayerAction.OnError)
            TvClipPlayerErrorView(sendAction)
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black),
            ) {
                MainScreenRecompose(viewState, pagingFlow, sendAction, screenLifecycle)
            }
        }
    }

    @Composable
    fun MainScreenRecompose(
        data: ClipPlayerState.ViewState.Main,
        lazyClips: LazyPagingItems<TvClipPageModel>,
        sendAction: (ClipPlayerAction) -> Unit,
        lifecycleHolder: ScreenLifecycle,
    ) {
        val playerSource by observeAsState(data.player)
        // A new player source creates a new ClipPlayback. When createClipPlayback yields null,
        // nothing below is composed.
        val playback = remember(playerSource) { createClipPlayback(playerSource) } ?: return
        val playerState by playback.playbackStatus.collectAsState(PlayerState2.Idle)
        val profile = observeAsState(data.newProfile)
        val config by observeAsState(data.textState)
        // Keyed on playerSource, so a new source resets playingIndex to 0 and the status to Idle.
        // selectedIndex has no key and keeps its value.
        var playingIndex by remember(playerSource) { mutableIntStateOf(0) }
        var playbackStatus by remember(playerSource) { mutableStateOf<PlayerState2>(PlayerState2.Idle) }
        val selectedIndex = remember { mutableIntStateOf(0) }
        val clipToVideoMode = observeAsState(data.clipToVideoMode).value ?: TvClipPlayerState.Disabled
        val focusRequester = remember { FocusRequester() }

        LaunchedEffect(playerSource) {
            // Each change in playback status copies the selected index into playingIndex.
            // playingIndex therefore holds the index that was selected when the player last
            // changed state, and the focus-border actions use that value.
            snapshotFlow { playerState }.collect {
                playingIndex = selectedIndex.intValue
            }
        }

        LaunchedEffect(playerSource) {
            // Mirrors every playback status into local state, which isClipEnded is derived from.
            playback.playbackStatus.collect { playbackStatus = it }
        }

        // Bumped on every restart of the playback so the page can react to it
        val restartKey = remember { mutableLongStateOf(0L) }
        // The first callback pauses. The second asks for the focus border on playingIndex and
        // bumps restartKey, which reaches the page controls through PlayerPage.
        LifecycleEffect(
            lifecycleHolder,
            { sendAction(OnPause) },
            {
                sendAction(ClipFocusBorderAction(playingIndex))
                restartKey.longValue = restartKey.longValue + 1L
            },
        )

        val controlsVisible = remember { mutableStateOf(false) }
        val playPauseVisible = remember { mutableStateOf(false) }
        // pageCount is a lambda reading itemCount, so the pager grows as more pages load.
        val pagerState = rememberPagerState(pageCount = { lazyClips.itemCount })
        // Tracks the last page seen during composition; a change triggers CloseText.
        var lastPage by remember { mutableIntStateOf(pagerState.currentPage) }
        val isPagerFocused = remember { mutableStateOf(true) }

        // Keyed on pagerState, so the bounce runs once per pager state and only with animations
        // on.
        LaunchedEffect(pagerState) {
            if (isClipAnimationsEnabled) {
                val easing = CubicBezierEasing(0.37f, 0f, 0.63f, 1f)
                // Bounces the pager without moving it, hinting that it can be scrolled
                pagerState.animateScrollBy(
                    value = 0.dp.value,
                    animationSpec = keyframes {
                        durationMillis = 1400
                        delayMillis = 1200
                        0f at 0
                        78.dp.value at 350 using easing
                        39.dp.value at 700 using easing
                        78.dp.value at 1050 using easing
                        0f at 1400 using easing
                    },
                )
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .let { if (!isClipAnimationsEnabled) it.padding(vertical = 4.dp) else it }
                .onClipKeyEvent(selectedIndex, 0, lazyClips.itemCount - 1, sendAction, playPauseVisible),
            contentAlignment = Alignment.Center,
        ) {
            // User scrolling is off, so pages change only through the selectedIndex effect below.
            // One page beyond the viewport on each side stays composed.
            VerticalPager(
                state = pagerState,
                modifier = Modifier.matchParentSize(),
                beyondViewportPageCount = 1,
                horizontalAlignment = Alignment.CenterHorizontally,
                userScrollEnabled = false,
            ) { page ->
                val item = lazyClips[page]
                // Indexing LazyPagingItems reports the access to paging, which may trigger
                // loading. The result is null while the page is still a placeholder, and then
                // nothing is drawn for it.
                if (item != null) {
                    ClipRecompose(
                        media = item.info,
                        playback = playback,
                        isCurrent = pagerState.currentPage == page,
                        isFocused = isPagerFocused.value,
                        modifier = Modifier.fillMaxHeight(),
                    )
                    // Sent from composition, so the current page repeats OnCurrentPageChanged on
                    // each recomposition.
                    if (pagerState.currentPage == page) {
                        sendAction(ClipPlayerAction.OnCurrentPageChanged(item))
                    }
                    // Whichever composed page runs first after a page change sends CloseText once
                    // and updates lastPage, so the other pages see no change.
                    if (pagerState.currentPage != lastPage) {
                        sendAction(CloseText)
                        lastPage = pagerState.currentPage
                    }
                }
            }

            // Derived only from the mirrored status; the Ended state marks the clip as finished
            // for video-mode decisions.
            val isClipEnded = remember(playbackStatus) { playbackStatus == PlayerState2.Ended }
            // itemSnapshotList reads loaded items without triggering a load. getOrNull returns
            // null for an out-of-range index or a placeholder, and then PlayerPage is skipped.
            val currentClip = remember(pagerState.currentPage, lazyClips.itemSnapshotList) {
                lazyClips.itemSnapshotList.getOrNull(pagerState.currentPage)
            }
            if (currentClip != null) {
                PlayerPage(
                    clipToVideoMode,
                    currentClip,
                    currentClip.info,
                    lastPage,
                    isClipEnded,
                    profile,
                    config,
                    sendAction,
                    restartKey.longValue,
                    selectedIndex,
                    lazyClips.itemCount - 1,
                    controlsVisible,
                    focusRequester,
                    isPagerFocused,
                )
            }

            // controlsVisible acts as showProgress here, so the bar draws while it is false.
            RenderProgressControl(playback, controlsVisible)
            RenderPlayPauseControl(playback, playPauseVisible, sendAction)

            // Scrolls only when the target differs from the current page and is below itemCount,
            // so a selection past the loaded pages is ignored until more pages arrive.
            LaunchedEffect(selectedIndex.intValue) {
                val target = selectedIndex.intValue
                if (target != pagerState.currentPage && target < lazyClips.itemCount) {
                    if (isClipAnimationsEnabled) {
                        pagerState.animateScrollToPage(target)
                    } else {
                        pagerState.scrollToPage(target)
                    }
                }
            }

            // Sends the loaded items and the current page as the playlist whenever the snapshot
            // changes, but only if the current page has loaded.
            LaunchedEffect(lazyClips.itemSnapshotList) {
                lazyClips.itemSnapshotList.getOrNull(pagerState.currentPage)?.let {
                    sendAction(ClipPlayerAction.SetPlaylist(lazyClips.itemSnapshotList.items, pagerState.currentPage))
                }
            }

            // Restarted on each page change. Once scrolling stops, peek checks without triggering
            // a load that the page is loaded, then the index is reported.
            LaunchedEffect(pagerState.currentPage) {
                snapshotFlow { pagerState.isScrollInProgress }.collect { isScrolling ->
                    if (!isScrolling) {
                        lazyClips.peek(pagerState.currentPage)?.let {
                            sendAction(ClipIndexAction(pagerState.currentPage))
                        }
                    }
                }
            }

            // Any scroll sets controlsVisible to false, which lets the progress bar draw again.
            LaunchedEffect(Unit) {
                snapshotFlow { pagerState.isScrollInProgress }.collect { isScrolling ->
                    if (isScrolling) {
                        controlsVisible.value = false
                    }
                }
            }
        }

        // On reconnect the actions go out in this order, ending with ClipFocusBorderAction for
        // playingIndex. Focus is only requested when the requester can take it.
        ConnectionStabilityView(
            lifecycleHolder,
            { isConnected ->
                if (isConnected) {
                    sendAction(Play)
                    sendAction(PlayPause)
                    sendAction(OnPause)
                    sendAction(ClipFocusBorderAction(playingIndex))
                    focusRequester.takeIf { it.canRequestFocus() }?.requestFocus()
                }
            },
            isEnabled = true,
        )
    }

    @Composable
    fun PlayerPage(
        clipToVideoMode: TvClipPlayerState,
        clip: TvClipPageModel,
        details: TvClipInfoData,
        pageIndex: Int,
        isClipEnded: Boolean,
        profile: State<TvProfile?>,
        config: TvClipTextState,
        sendAction: (ClipPlayerAction) -> Unit,
        restartKey: Long,
        selectedIndex: MutableIntState,
        lastIndex: Int,
        controlsVisible: MutableState<Boolean>,
        focusRequester: FocusRequester = remember { FocusRequester() },
        isPagerFocused: MutableState<Boolean> = remember { mutableStateOf(true) },
    ) {
        // Places the page controls at the bottom-start of the full-size layout.
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val controls = createRef()
            // rememberUpdatedState keeps the value current on each recomposition, so code reading
            // isVideoAvailable later sees the latest result.
            val isVideoAvailable by rememberUpdatedState(isVideoModeEnabled(clip, clipToVideoMode, isClipEnded))
            // The accent colour lives here so it survives recomposition of the controls; they read
            // it and set it through onAccentColorChange.
            var accentColor by remember { mutableStateOf(Color.Transparent) }

            ClipPageControls(
                clip = clip,
                details = details,
                pageIndex = pageIndex,
                isClipEnded = isClipEnded,
                isVideoAvailable = isVideoAvailable,
                profile = profile.value,
                config = config,
                sendAction = sendAction,
                restartKey = restartKey,
                selectedIndex = selectedIndex,
                lastIndex = lastIndex,
                controlsVisible = controlsVisible,
                focusRequester = focusRequester,
                isPagerFocused = isPagerFocused,
                accentColor = accentColor,
                onAccentColorChange = { accentColor = it },
                modifier = Modifier.constrainAs(controls) {
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                },
            )
        }
    }

    @Composable
    fun BoxScope.RenderPlayPauseControl(
        playback: ClipPlayback,
        show: MutableState<Boolean>,
        handler: (ClipPlayerAction) -> Unit,
    ) {
        // The overlay exists only while show is true. Each time it appears, a new effect hides it
        // after 3 seconds; clicking sends PlayPause rather than acting on the playback directly.
        if (show.value) {
            Box(
                modifier = Modifier
                    .size(120.dp, 120.dp)
                    .align(Alignment.Center)
                    .clickable {
                        handler(PlayPause)
                    },
                contentAlignment = Alignment.Center,
            ) {
                // Two icon slots are passed, the pause icon first and the play icon second;
                // TvPlayPauseComponent chooses between them from the playback.
                TvPlayPauseComponent(
                    playback,
                    { RenderPlayPauseIcon(painterResource(TvIcons.pause)) },
                    { RenderPlayPauseIcon(painterResource(TvIcons.play)) },
                )
            }
            LaunchedEffect(Unit) {
                delay(3_000)
                show.value = false
            }
        }
    }

    @Composable
    fun RenderPlayPauseIcon(painter: Painter) {
        // The background is applied before the size, so the dark circle covers the full 120dp. The
        // 30dp padding on every side leaves a 60dp icon.
        val modifier = Modifier
            .background(Color.Black.copy(alpha = 0.75f), CircleShape)
            .size(120.dp)
            .padding(30.dp)
        val tint = VkTvTheme.colors.icon.contrast
        Icon(
            painter,
            stringResource(R.string.tv_clip_player_play_pause),
            modifier,
            tint,
        )
    }
}
