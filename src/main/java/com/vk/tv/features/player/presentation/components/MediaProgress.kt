package com.vk.tv.features.player.presentation.components

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.vk.tv.features.player.presentation.PlayerAction
import com.vk.tv.features.player.presentation.PlayerFocusIds
import com.vk.tv.features.player.presentation.PresentationEvent
import com.vk.tv.presentation.common.compose.components.focus.TvFocusableBox
import com.vk.tv.presentation.common.compose.components.progress.BufferedProgress
import com.vk.tv.presentation.common.compose.components.progress.CircularProgressBar
import com.vk.tv.presentation.common.compose.components.progress.LinearProgressBar
import com.vk.tv.presentation.common.compose.components.progress.TvInteractiveProgress
import app.tv.timeline.TvGesture
import app.tv.timeline.TvProgressState

@Composable
fun TvMediaProgress(
    onAction: (PresentationEvent) -> Unit,
    state: TvProgressState,
    modifier: Modifier = Modifier,
) {
    val focusKey = PlayerFocusIds.FocusDefaults.progressFocus()
    val isEnabled = state.isEnabled
    // Key down and key up become gestures; other event types are left unhandled.
    val handleKeyEvent = remember(onAction) {
        // Returns true only when a navigation action was dispatched; every other path returns
        // false.
        handler@{ keyEvent: q0.b_2 ->
            val event = keyEvent.f()
            val keyCode = q0.d_2.b(event)
            val keyCodes = q0.c_2.a
            // The gesture is resolved first: an event matching neither key code returns false
            // before any action is checked.
            val gesture: TvGesture =
                when {
                    // Only this gesture carries the long-press flag; TvOtherGesture has none.
                    q0.c_2.e(keyCode, keyCodes.a()) -> TvGesture.TvDownGesture(event.isLongPress)
                    q0.c_2.e(keyCode, keyCodes.b()) -> TvGesture.TvOtherGesture
                    else -> return@handler false
                }
            val action = q0.d_2.a(event)
            val types = q0.a_2.b
            // Branches are tried in order, so the first matching action wins. Two actions map to
            // backward, two to forward and four to enter.
            when {
                q0.a_2.H(action, types.r()) || q0.a_2.H(action, types.d()) -> {
                    onAction(PlayerAction.NavigationAction.BackwardNavigationAction(gesture))
                    true
                }

                q0.a_2.H(action, types.l()) || q0.a_2.H(action, types.e()) -> {
                    onAction(PlayerAction.NavigationAction.ForwardNavigationAction(gesture))
                    true
                }

                q0.a_2.H(action, types.h()) ||
                    q0.a_2.H(action, types.o()) ||
                    q0.a_2.H(action, types.p()) ||
                    q0.a_2.H(action, types.b()) -> {
                    onAction(PlayerAction.NavigationAction.EnterNavigationAction(gesture))
                    true
                }

                else -> false
            }
        }
    }

    // Focus follows state.isEnabled as read in this composition.
    TvFocusableBox(
        focusKey = focusKey,
        focused = isEnabled,
        modifier = androidx.compose.ui.input.key.a_2.a(modifier, handleKeyEvent),
        content = { _, focused ->
            TvMediaProgressBox(state, focused)
        },
    )
}

@Composable
private fun TvMediaProgressBox(state: TvProgressState, focused: Boolean) {
    // Collected for every state, including states that draw nothing.
    val currentProgress by state.value.collectAsState()

    // States other than Interactive, Video2 and Stream draw nothing.
    when (state) {
        is TvProgressState.Interactive -> {
            val bufferedProgress by state.buffering.collectAsState()
            // With no segments, a plain linear bar is drawn instead of a marked one.
            if (state.segments.isEmpty()) {
                LinearProgressBar(
                    current = currentProgress.value,
                    modifier = SizeKt.f(Modifier, 0f, 1, null),
                    enabled = state.isEnabled,
                    focused = focused,
                    buffered = bufferedProgress.value,
                    anchor = state.anchor,
                )
            } else {
                TvInteractiveProgress(
                    markers = state.segments,
                    progress = currentProgress.value,
                    modifier = SizeKt.f(Modifier, 0f, 1, null),
                    enabled = state.isEnabled,
                    focused = focused,
                    buffered = bufferedProgress.value,
                    anchor = state.anchor,
                )
            }
        }

        is TvProgressState.Video2 -> {
            // This state's buffering flow is passed as buffered to the linear bar but as played to
            // BufferedProgress.
            val playedProgress by state.buffering.collectAsState()
            if (state.segments.isEmpty()) {
                LinearProgressBar(
                    current = currentProgress.value,
                    modifier = SizeKt.f(Modifier, 0f, 1, null),
                    enabled = state.isEnabled,
                    focused = focused,
                    buffered = playedProgress.value,
                    anchor = state.anchor,
                )
            } else {
                BufferedProgress(
                    markers = state.segments,
                    progress = currentProgress.value,
                    modifier = SizeKt.f(Modifier, 0f, 1, null),
                    enabled = state.isEnabled,
                    focused = focused,
                    played = playedProgress.value,
                    anchor = state.anchor,
                )
            }
        }

        is TvProgressState.Stream -> {
            // Stream shows only current progress; it has no buffered or played value.
            CircularProgressBar(
                progress = currentProgress.value,
                modifier = SizeKt.f(Modifier, 0f, 1, null),
                enabled = state.isEnabled,
                focused = focused,
                anchor = state.anchor,
            )
        }

        else -> Unit
    }
}
