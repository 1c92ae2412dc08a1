package com.vk.tv.features.catalog.grid.presentation.content.topshelf

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.image.fresco.FrescoImage
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.TvLiveStatus
import com.vk.tv.domain.model.media.content.Topshelf
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.features.catalog.grid.presentation.content.topshelf.mvi.TopshelfAction
import com.vk.tv.features.catalog.grid.presentation.content.topshelf.mvi.TvGridTopshelfState
import com.vk.tv.presentation.common.compose.components.media.MediaResourcePlayer
import com.vk.tv.presentation.common.compose.components.media.TrailerFilePlayer
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import one.video.player.OneVideoPlayer
import one.video.player.PlayerListener

/**
 * Top-level toggles are read once when this file is first loaded, not on every recomposition.
 */
private val sportTopshelfFilmsDesignDisabled: Boolean =
    !TvAppFeatures.Type.FEATURE_SMART_TV_SPORT_TOPSHELF_FILMS_DESIGN.isEnabled()

private val sportNotifyLiveStartEnabled: Boolean =
    TvAppFeatures.Type.FEATURE_SMART_TV_SPORT_NOTIFY_LIVE_START.isEnabled()

/**
 * Black with alpha 0x0A, about 4% opacity.
 */
private val shadow = Shadow(
    color = Color(0x0A000000),
    offset = Offset(2f, 2f),
    blurRadius = 14f,
)

/**
 * The same curve as the CSS ease-out easing.
 */
private val standardEasing = CubicBezierEasing(0f, 0f, 0.58f, 1f)

private val dotSizeAnimationSpec: TweenSpec<Dp> = tween(
    durationMillis = 300,
    easing = standardEasing,
)

private val floatAnimationSpec: TweenSpec<Float> = tween(
    durationMillis = 300,
    easing = standardEasing,
)

@Composable
private fun TrailerVideo(
    state: TvGridTopshelfState,
    item: Topshelf.TopshelfItem,
    isVisible: State<Boolean>,
    isSoundEnabled: Boolean,
    player: OneVideoPlayer.Listener? = null,
) {
    when (item) {
        is Topshelf.TopshelfDefaultItem -> {
            val trailerMedia = item.trailer
            val playerPool = state.trailerPlayback.playerPool

            // Without a trailer or a player pool, nothing is played and only the image shows.
            if (trailerMedia != null && playerPool != null) {
                TrailerFilePlayer(
                    trailerMedia,
                    playerPool,
                    listener = player,
                    isPaused = state.trailerPlayback.isPaused || !isVisible.value,
                    isSoundEnabled = isVisible.value && isSoundEnabled,
                )
            }
        }
        is Topshelf.TopshelfStreamItem -> {
            val trailerMedia = item.trailer

            // A stream item prefers its trailer and falls back to its content only when there is
            // no trailer.
            if (trailerMedia != null) {
                val playerPool = state.trailerPlayback.playerPool
                if (playerPool != null) {
                    TrailerFilePlayer(
                        trailerMedia,
                        playerPool,
                        startPosition = 5.toDuration(DurationUnit.SECONDS),
                        listener = player,
                        isPaused = state.trailerPlayback.isPaused || !isVisible.value,
                        isSoundEnabled = isVisible.value && isSoundEnabled,
                    )
                }
            } else {
                // With neither trailer nor content, or without a player pool, nothing is played
                // and only the image shows.
                val content = item.content
                val playerPool = state.trailerPlayback.playerPool
                if (content != null && playerPool != null) {
                    // A stream is only played once it has started.
                    if (content !is TvStream || content.liveStatus == TvLiveStatus.Started) {
                        // Content plays once, unlike the trailer players, and also starts 5
                        // seconds in.
                        MediaResourcePlayer(
                            content.mediaResource,
                            playerPool,
                            startPosition = 5.toDuration(DurationUnit.SECONDS),
                            listener = player,
                            isPaused = state.trailerPlayback.isPaused || !isVisible.value,
                            isSoundEnabled = isVisible.value && isSoundEnabled,
                            isLooped = false,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun TrailerVideoOrImage(
    state: TvGridTopshelfState,
    item: Topshelf.TopshelfItem,
    isVisible: State<Boolean>,
    onAction: (TopshelfAction) -> Unit,
    isSoundEnabled: Boolean,
) {
    val isFirstFrameRendered = remember { mutableStateOf(false) }
    // Reports the started trailer and hides the image once its first frame is shown.
    val playerListener = remember {
        // Created once per composition and not re-keyed, so it keeps the item, visibility state
        // and sound flag seen when it was first remembered.
        object : PlayerListener {
            override fun onFirstFrameRendered(player: OneVideoPlayer) {
                // The image is hidden only for a frame rendered while visible with sound on;
                // otherwise it keeps covering the video.
                if (isVisible.value && isSoundEnabled) {
                    onAction(TopshelfAction.TrailerStarted(item))
                    isFirstFrameRendered.value = true
                }
                super.onFirstFrameRendered(player)
            }
        }
    }
    // A new item or sound setting shows the image again until that player renders its own first
    // frame.
    LaunchedEffect(item.id, isSoundEnabled) {
        isFirstFrameRendered.value = false
    }
    TrailerVideo(state, item, isVisible, isSoundEnabled, playerListener)
    val imageAlpha by animateFloatAsState(
        targetValue = if (isFirstFrameRendered.value) 0f else 1f,
        label = "When collapse/expand menu",
    )
    // Drawn after the video so it covers it; its alpha fades from 1 to 0 once the first frame is
    // reported.
    FrescoImage(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer { alpha = imageAlpha },
        url = item.imageUrl,
        contentScale = TopshelfImageDefaults.contentScale,
    )
}
