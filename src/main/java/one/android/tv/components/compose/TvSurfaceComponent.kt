/*
 * Shows a player's video on a black box, sized to fit the box while keeping the video's aspect
 * ratio. The box's own width-to-height ratio is held as state until the player's ratio flow
 * reports one, and each new value recomposes the size. A TextureVideoView is created once and
 * given the player on each update. Two effects tied to the current player watch its ratio and its
 * state, and the state watcher calls onFirstFrame.
 */
package one.android.tv.components.compose

import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.viewinterop.AndroidView
import one.android.tv.domain.entity.Ratio
import app.player.PlayerProgressAccessor
import playerholder.PlayerHolder
import playerholder.getPlayer
import model.PlayerState2

@Composable
fun TvSurfaceComponent(
    holder: PlayerHolder? = null,
    modifier: Modifier = Modifier,
    onFirstFrame: () -> Unit = {}
) {
    LocalDensity.current.let { density ->
        BoxWithConstraints(
            modifier = modifier.background(Color.Black),
            contentAlignment = Alignment.Center,
            propagateMinConstraints = false
        ) {
            // Keyed on density only, so a change of player keeps the last ratio. Until a ratio is
            // reported, the video is assumed to match the box and fills it.
            val videoRatio = remember(density) {
                mutableStateOf(
                    Ratio(
                        with(density) { maxWidth.toPx() },
                        with(density) { maxHeight.toPx() }
                    )
                )
            }
            val ratio = Ratio(
                with(density) { maxWidth.toPx() },
                with(density) { maxHeight.toPx() }
            )
            // Zero or more when the video is relatively wider than the box. Example: a 1920x1080
            // box (about 1.78) with a 4:3 video (about 1.33) gives about -0.25, so the
            // height-bound branch applies.
            val videoRatioDiff = videoRatio.value.value / ratio.value - 1
            AndroidView(
                factory = { context ->
                    TextureVideoView(context).apply {
                        // -1 is MATCH_PARENT, so the view fills the size set on the AndroidView.
                        layoutParams = ViewGroup.LayoutParams(-1, -1)
                    }
                },
                // Fit the video into the box while keeping its aspect ratio
                modifier = Modifier.size(
                    if (videoRatioDiff >= 0) {
                        // Width-bound: full width, height reduced by the ratio, bars above and
                        // below.
                        DpSize(
                            width = maxWidth,
                            height = maxWidth / videoRatio.value.value
                        )
                    } else {
                        // In the example, height stays 1080 and width becomes about 1440, leaving
                        // bars at the sides.
                        DpSize(
                            width = maxHeight * videoRatio.value.value,
                            height = maxHeight
                        )
                    }
                ),
                update = {
                    it.player = holder?.getPlayer()?.let { player ->
                        PlayerProgressAccessor.getPlayer(player)
                    }
                }
            )
            holder?.getPlayer()?.let { player ->
                LaunchedEffect(player) {
                    // Restarted when the player changes and cancelled when this leaves the
                    // composition.
                    PlayerProgressAccessor.getRatio(player).collect {
                        videoRatio.value = it
                    }
                }
            }
            holder?.getPlayer()?.let { player ->
                LaunchedEffect(player) {
                    player.getState().collect {
                        when (it) {
                            is PlayerState2.FirstFrame -> {
                                // Called on every FirstFrame state emitted, not only the first.
                                onFirstFrame()
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }
    }
}
