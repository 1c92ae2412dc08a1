/*
 * Shows a 300dp-wide, full-height panel that offers to switch from a clip to the full video, with
 * a countdown along the bottom. The centered pill button asks for focus on first composition and
 * reports clicks through onClick. When the mode's replayOnUpPressed flag is set, a D-pad Up
 * key-down calls onReplayClick instead. The countdown starts at the mode's timeout, drops by one
 * each second and calls onCountdownExpired once it is zero or less. Focus from a shared
 * interaction source sets the colors of the pill, its title and its icon.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.TvStrings
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons
import kotlinx.coroutines.delay
import app.tv.clip.TvClipPlayerState

@Composable
fun TvClipToFullVideoOverlay(
    focusRequester: FocusRequester,
    clipToVideoMode: TvClipPlayerState.EnabledWithOverlay,
    onCountdownExpired: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onReplayClick: () -> Unit
) {
    Box(
        modifier = modifier
            .background(VkTvTheme.colors.background.primary)
            .width(300.dp)
            .fillMaxHeight()
            .padding(bottom = 20.dp)
    ) {
        // The same source is passed to clickable below, so isFocused follows the focus of the
        // clickable Row; without that shared source the colors would never change.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .background(
                    if (isFocused) VkTvTheme.colors.controls.active else VkTvTheme.colors.controls.inactive,
                    CircleShape
                )
                .focusRequester(focusRequester)
                .onKeyEvent { event ->
                    // Replay key is handled only when the mode allows it
                    if (clipToVideoMode.replayOnUpPressed &&
                        event.key == Key.DirectionUp &&
                        event.type == KeyEventType.KeyDown
                    ) {
                        onReplayClick()
                        // Returning true consumes the key; every other key returns false and goes
                        // on to other handlers, such as clickable.
                        true
                    } else {
                        false
                    }
                }
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ClipToFullVideoButtonParts(isFocused)
        }

        // Keyed on Unit, so focus is requested only once, when the overlay enters composition. The
        // requester is already attached by the modifier above, because effects run after the
        // composition is applied.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }

        // The remember call has no key, so timeout is read only once. A new mode with another
        // timeout does not restart the count while this overlay stays composed.
        var countDown by remember { mutableLongStateOf(clipToVideoMode.timeout) }
        Row(
            modifier = Modifier
                .height(42.dp)
                .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = GeneratedIcons.countdownIcon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = VkTvTheme.colors.icon.secondary
            )
            VkText(
                text = stringResource(TvStrings.clipToFullVideoCountdown, countDown),
                color = VkTvTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                style = VkTvTheme.typography.label
            )
        }

        // Ticks the countdown once per second until it reaches zero
        LaunchedEffect(countDown) {
            // Each decrement changes the key, which restarts this effect for another one-second
            // wait. With a timeout of 3, the text shows 3, 2, 1, 0, and the callback fires when 0
            // is reached, about three seconds in. A timeout of zero or less fires at once. Leaving
            // composition cancels any pending delay.
            if (countDown <= 0L) {
                onCountdownExpired()
            } else {
                delay(1000L)
                countDown -= 1L
            }
        }
    }
}

/**
 * Emits the title and icon into the caller's Row; both switch to accent colors while focused.
 */
@Composable
private fun ClipToFullVideoButtonParts(isFocused: Boolean) {
    VkText(
        text = stringResource(TvStrings.clipToFullVideoTitle),
        modifier = Modifier.padding(start = 18.dp, bottom = 2.dp),
        color = VkTvTheme.colors.text.let {
            if (isFocused) it.accent else it.secondary
        },
        style = VkTvTheme.typography.label
    )
    Icon(
        painter = GeneratedIcons.fullVideoIcon,
        contentDescription = null,
        modifier = Modifier
            .size(42.dp)
            .padding(10.5.dp),
        tint = VkTvTheme.colors.icon.let {
            if (isFocused) it.accent else it.tertiary
        }
    )
}
