package com.vk.tv.features.player.presentation.components

import android.view.TextureView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import one.video.player.OneVideoPlayer
import one.video.player.VideoSurface

/**
 * The player's picture: a TextureView whose surface is handed to [player] while both exist; the
 * player's surface is cleared when the texture goes or another player takes its place.
 */
@Composable
fun TvMediaSurface(modifier: Modifier, player: OneVideoPlayer?) {
    val context = LocalContext.current
    val textureView = remember { TextureView(context) }
    val videoSurface = remember(textureView) { VideoSurface.fromTextureView(textureView) }
    DisposableEffect(videoSurface, player) {
        val listener = VideoSurface.SurfaceListener { surface ->
            if (surface != null) player?.setSurface(surface) else player?.clearSurface()
        }
        videoSurface.addListener(listener)
        onDispose { videoSurface.removeListener(listener) }
    }
    AndroidView(factory = { textureView }, modifier = modifier)
}
