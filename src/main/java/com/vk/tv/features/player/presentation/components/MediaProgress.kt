/*
 * Draws the player's progress bar as a focusable box that turns remote key presses into backward,
 * forward and enter navigation events. The key handler is attached to the box through onKeyEvent,
 * and the box passes its focus flag down to the drawing code. The drawing code collects the
 * state's progress flow, and for interactive and video states its buffering flow too. It then
 * picks a bar by the state's type and by whether it has segments.
 */
package com.vk.tv.features.player.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.vk.tv.features.player.presentation.PlayerAction
import com.vk.tv.features.player.presentation.PlayerFocusIds
import com.vk.tv.features.player.presentation.PresentationEvent
import com.vk.tv.presentation.common.compose.components.focus.TvFocusableBox
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import com.vk.tv.presentation.common.compose.components.progress.TvInteractiveProgress
import com.vk.tv.presentation.common.compose.components.progress.TvSegmentProgress
import kotlinx.collections.immutable.persistentListOf
import app.tv.timeline.TvGesture
import app.tv.timeline.TvProgressState

@Composable
fun TvMediaProgress(
    onAction: (PresentationEvent) -> Unit,
    state: TvProgressState,
    modifier: Modifier = Modifier,
) {
    val focusKey = PlayerFocusIds.progressFocus
    // The enabled flag from the state decides whether the box can take focus.
    val isEnabled = state.enabled
    // Key down and key up become gestures; other event types are left unhandled.
    val handleKeyEvent = remember(onAction) {
        // The label lets the when block return false from the lambda itself, so only key down and
        // key up reach the key mapping below.
        handler@{ keyEvent: KeyEvent ->
            val event = keyEvent.nativeKeyEvent
            val gesture: TvGesture =
                when (keyEvent.type) {
                    // The long-press flag comes from the Android key event, so holding a key sends
                    // Down gestures marked as long presses.
                    KeyEventType.KeyDown -> TvGesture.Down(event.isLongPress)
                    KeyEventType.KeyUp -> TvGesture.TvOtherGesture
                    else -> return@handler false
                }
            // Returning true consumes the event, so left and right do not move focus off the bar.
            // Any key not listed returns false and is passed on unhandled.
            val action = keyEvent.key
            when (action) {
                Key.DirectionLeft, Key.MediaRewind -> {
                    onAction(PlayerAction.NavigationAction.BackwardNavigationAction(gesture))
                    true
                }

                Key.DirectionRight, Key.MediaFastForward -> {
                    onAction(PlayerAction.NavigationAction.ForwardNavigationAction(gesture))
                    true
                }

                // Four different select or enter keys all map to the same enter action, so every
                // remote's confirm button behaves alike.
                Key.DirectionCenter, Key.Enter, Key.NumPadEnter, Key.ButtonSelect -> {
                    onAction(PlayerAction.NavigationAction.EnterNavigationAction(gesture))
                    true
                }

                else -> false
            }
        }
    }

    // The box is registered under the player's progress focus key, and its content lambda is told
    // whether it currently holds focus.
    TvFocusableBox(
        key = focusKey,
        enabled = isEnabled,
        modifier = modifier.onKeyEvent(handleKeyEvent),
        content = { focused ->
            TvMediaProgressBox(state, focused)
        },
    )
}

@Composable
private fun TvMediaProgressBox(state: TvProgressState, focused: Boolean) {
    // Progress is collected before branching, so every state type, streams included, shows the
    // same current value.
    val currentProgress by state.value.collectAsState()

    // A state of any type not matched here draws nothing inside the box.
    when (state) {
        is TvProgressState.Interactive -> {
            val bufferedProgress by state.buffering.collectAsState()
            // With no segments, an interactive state falls back to the plain segment bar given an
            // empty list. Only a segmented interactive state uses the interactive bar.
            if (state.segments.isEmpty()) {
                TvSegmentProgress(
                    segments = persistentListOf(),
                    progress = currentProgress,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = state.enabled,
                    focused = focused,
                    buffering = bufferedProgress,
                    anchor = state.anchor,
                )
            } else {
                TvInteractiveProgress(
                    segments = state.segments,
                    progress = currentProgress,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = state.enabled,
                    focused = focused,
                    buffering = bufferedProgress,
                    anchor = state.anchor,
                )
            }
        }

        is TvProgressState.Video -> {
            // Video reads the same buffering flow as the interactive case. Both branches draw the
            // segment bar and differ only in passing the state's segments or an empty list.
            val playedProgress by state.buffering.collectAsState()
            if (state.segments.isEmpty()) {
                TvSegmentProgress(
                    segments = persistentListOf(),
                    progress = currentProgress,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = state.enabled,
                    focused = focused,
                    buffering = playedProgress,
                    anchor = state.anchor,
                )
            } else {
                TvSegmentProgress(
                    segments = state.segments,
                    progress = currentProgress,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = state.enabled,
                    focused = focused,
                    buffering = playedProgress,
                    anchor = state.anchor,
                )
            }
        }

        is TvProgressState.Stream -> {
            // A stream gets no segments and no buffering argument, only the current progress and
            // the anchor.
            TvSegmentProgress(
                segments = persistentListOf(),
                progress = currentProgress,
                modifier = Modifier.fillMaxWidth(),
                enabled = state.enabled,
                focused = focused,
                anchor = state.anchor,
            )
        }

        else -> Unit
    }
}
