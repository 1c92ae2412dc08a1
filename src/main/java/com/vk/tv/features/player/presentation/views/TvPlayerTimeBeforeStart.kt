/*
 * Shows a full-screen overlay for a live stream that has not started yet: a gradient that fades
 * from transparent to the theme's primary background, with a title and a countdown view centred on
 * it. An alpha value drives the centred column. It stays at 1 when state.isSoonStart is true;
 * otherwise an infinite transition makes it pulse. The remaining time is collected from
 * state.timeBeforeStart as Compose state. Each new value recomposes this function and reaches the
 * platform view through the AndroidView update lambda.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.vk.core.compose.component.VkText
import com.vk.tv.R
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.ui.fullscreen.view.VideoLiveBeforeStartView
import kotlin.time.DurationUnit

@Composable
fun TvPlayerTimeBeforeStart(state: PlayerControls.LiveUpcomingCounter) {
    // Content stays fully opaque when the start is near, otherwise it pulses.
    val alphaTransition: State<Float> = if (state.isSoonStart) {
        // remember keeps the same constant State across recompositions, so both branches give the
        // same State<Float> type to the graphicsLayer read below.
        remember { mutableStateOf(1f) }
    } else {
        // Each iteration waits 800 ms and then fades linearly over 1000 ms, and Reverse mode
        // alternates between 0.4 to 1 and 1 to 0.4, so one full dim-bright-dim pulse lasts 3600
        // ms.
        rememberInfiniteTransition()
            .animateFloat(
                initialValue = 0.4f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(1000, delayMillis = 800, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse
                )
            )
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(Color.Transparent, VkTvTheme.colors.background.primary)
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        // The alpha is read inside the graphicsLayer block, so each animation frame only updates
        // the layer and does not recompose the text or the countdown view.
        Column(
            modifier = Modifier.graphicsLayer { alpha = alphaTransition.value },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VkText(
                text = stringResource(R.string.video_live_before_start),
                modifier = Modifier,
                color = VkTvTheme.colors.text.primary,
                style = VkTvTheme.typography.title
            )

            // Collecting without an initial value takes the flow's current value first, and every
            // later emission triggers recomposition so that update runs with the new time.
            val time by state.timeBeforeStart.collectAsState()

            AndroidView(
                modifier = Modifier.padding(top = 18.dp),
                factory = {
                    VideoLiveBeforeStartView(it).apply {
                        // A null duration shows 0, and the value is cut to whole seconds, so 125.7
                        // s is passed as 125.
                        this.setTime(time?.toInt(DurationUnit.SECONDS) ?: 0)
                    }
                },
                update = {
                    it.setTime(time?.toInt(DurationUnit.SECONDS) ?: 0)
                }
            )
        }
    }
}
