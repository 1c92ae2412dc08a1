/*
 * Shows a muted, looping trailer preview on a black box. A player is taken from the pool when the
 * composable enters, attached to a view, and returned to the pool when it leaves. Player callbacks
 * update two pieces of state: the video ratio that sizes the view, and the opacity that fades
 * everything in on the first rendered frame. Playback starts only after the delay, so a preview
 * that leaves earlier never plays.
 */
package com.vk.tv.presentation.common.compose.components.media

import android.view.ViewGroup
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.viewinterop.AndroidView
import com.vk.tv.data.common.TvTrailerFile
import com.vk.tv.domain.model.TvRatio
import com.vk.tv.presentation.util.toVideoSource
import com.vk.tv.utils.VideoPlayerPool
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import one.video.player.OneVideoPlayer
import one.video.player.RepeatMode
import ratio.compareRatio
import one.video.player.tracks.VideoTrack
import tv.model.util.ratioOf

// Длительность появления плеера по умолчанию.
private const val PLAYER_FADE_IN_DURATION_MS = 300

/** Задержка по умолчанию перед началом воспроизведения. */
private val DefaultPlayDelay = 500.milliseconds

/**
 * Превью трейлера. Плеер начинает воспроизведение через [playDelay],
 * плавно появляется ([transitionSpec]) и вписывает видео в доступную площадь.
 */
@Composable
fun TvTrailerPreview(
    trailer: TvTrailerFile,
    playerPool: VideoPlayerPool,
    modifier: Modifier = Modifier,
    playDelay: Duration = DefaultPlayDelay,
    transitionSpec: AnimationSpec<Float> = tween(PLAYER_FADE_IN_DURATION_MS),
) {
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()

    // Плеер из пула: зацикленное воспроизведение без звука. Возвращается в пул effect'ом ниже.
    val player = remember(playerPool) {
        // acquire may return null. Then every player call below is skipped, opacity stays 0 and
        // the box stays invisible. Keying on the pool means a new player is taken only when the
        // pool object changes.
        playerPool.acquire()?.apply {
            repeatMode = RepeatMode.ALWAYS
            setVolume(0f)
            setPlaybackSpeed(1f)
        }
    }
    // Keyed on player so that a new player starts hidden again. Both graphicsLayers read this
    // value, so the black background also stays hidden until the fade begins.
    var opacity by remember(player) { mutableStateOf(0f) }

    BoxWithConstraints(
        modifier = modifier
            .graphicsLayer { alpha = opacity }
            .background(Color.Black),
        contentAlignment = Alignment.Center,
    ) {
        // Starts from the container's own ratio so the first layout fills the box. Only density is
        // a key, so later constraint changes don't reset it; the listener overwrites it once the
        // video reports its size.
        var videoRatio by remember(density) {
            mutableStateOf(
                TvRatio(with(density) { maxWidth.toPx().compareRatio(maxHeight.toPx()) })
            )
        }

        DisposableEffect(player, playerPool) {
            // Обновляет соотношение сторон по данным видео и плавно показывает плеер на первом кадре.
            val listener = object : OneVideoPlayer.Listener {
                override fun onVideoTrackChanged(player: OneVideoPlayer, track: VideoTrack) {
                    // Tracks with a zero width or height are skipped, so no zero or infinite ratio
                    // reaches the sizing below.
                    track.takeIf { it.width > 0 && it.height > 0 }
                        ?.let { videoRatio = TvRatio(ratioOf(it.width, it.height)) }
                }
                override fun onRenderedFirstFrame(player: OneVideoPlayer) {
                    // The fade runs in the composition scope and is cancelled together with the
                    // composable. The check keeps a later first-frame callback from starting a
                    // second fade after opacity has left 0.
                    if (opacity == 0f) scope.launch {
                        animate(opacity, 1f, animationSpec = transitionSpec) { value, _ -> opacity = value }
                    }
                }
                override fun onVideoSizeChanged(player: OneVideoPlayer, width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                    player.getVideoSize()?.takeIf { it.width != 0 && it.height != 0 }
                        ?.let { videoRatio = TvRatio(ratioOf(it.width, it.height)) }
                }
            }
            player?.addListener(listener)

            onDispose {
                player?.apply {
                    // The player is stopped, cleared and unhooked before it goes back to the pool,
                    // so its next user gets a stopped player without this listener attached.
                    stop(true)
                    clearSurface()
                    removeListener(listener)
                    playerPool.release(this)
                }
            }
        }

        // Вписываем видео в доступную площадь с сохранением его соотношения сторон.
        val videoRatioF = videoRatio.value
        val containerRatio = with(density) { maxWidth.toPx().compareRatio(maxHeight.toPx()) }
        // The scale is non-negative when the video ratio is at least the container ratio: the
        // width is filled and the height is derived. Otherwise the height is filled. Take a
        // 960x540dp box. With videoRatioF 2.0 against a smaller container ratio, the view is
        // 960x480dp. With videoRatioF 1.0 against a larger one, it is 540x540dp.
        val scale = videoRatioF / containerRatio - 1f
        val size: DpSize = if (scale >= 0) {
            DpSize(maxWidth, maxWidth / videoRatioF)
        } else {
            DpSize(maxHeight * videoRatioF, maxHeight)
        }

        // update reattaches the current player on recomposition, and onRelease detaches it so a
        // dropped view holds no player. The non-null onReset lets Compose reuse the view.
        AndroidView(
            factory = { ctx ->
                TvVideoPlayerView(ctx).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                    )
                }
            },
            modifier = Modifier
                .graphicsLayer { alpha = opacity }
                .size(size),
            update = { view -> view.player = player },
            onReset = {},
            onRelease = { it.player = null },
        )

        LaunchedEffect(player, trailer, playDelay) {
            // If the composable leaves or a key changes before the delay ends, the coroutine is
            // cancelled and play is never called. A null source also skips playback.
            delay(playDelay)
            val source = trailer.toVideoSource()
            if (player != null && source != null) player.play(source, 0L, false)
        }
    }
}
