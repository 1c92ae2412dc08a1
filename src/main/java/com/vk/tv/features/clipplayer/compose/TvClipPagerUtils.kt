package com.vk.tv.features.clipplayer.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.key.onKeyEvent
import com.vk.tv.features.clipplayer.ClipPlayerAction
import com.vk.tv.features.clipplayer.EnterAction
import com.vk.tv.features.clipplayer.PauseAction
import com.vk.tv.features.clipplayer.PlayAction
import com.vk.tv.features.clipplayer.PlayPauseAction
import com.vk.tv.features.clipplayer.StopAction

private const val SKIP_DURATION = 1000

fun Modifier.onClipKeyEvent(
    listFocusIndex: MutableIntState,
    min: Int,
    max: Int,
    onAction: (ClipPlayerAction) -> Unit,
    isPlayControlVisible: MutableState<Boolean>,
): Modifier =
    composed {
        // Remembered per composition, so the throttle timestamp survives recomposition and is
        // shared by up and down moves.
        val timestampHolder = remember { TimestampHolder() }

        // Only events of the type compared here are handled; any other type returns false and
        // passes to other handlers.
        onKeyEvent { event ->
            if (!q0.c_2.e(q0.d_2.b(event), q0.c_2.a.b())) {
                return@onKeyEvent false
            }

            when (q0.d_2.a(event)) {
                q0.a_2.b.h(), q0.a_2.b.b() -> {
                    // Play-related keys reveal the play controls before dispatching; Stop leaves
                    // their visibility unchanged.
                    isPlayControlVisible.value = true
                    onAction(EnterAction)
                    true
                }
                q0.a_2.b.p() -> {
                    isPlayControlVisible.value = true
                    onAction(PlayPauseAction)
                    true
                }
                q0.a_2.b.o() -> {
                    isPlayControlVisible.value = true
                    onAction(PlayAction)
                    true
                }
                q0.a_2.b.n() -> {
                    isPlayControlVisible.value = true
                    onAction(PauseAction)
                    true
                }
                q0.a_2.b.s() -> {
                    onAction(StopAction)
                    true
                }
                // At min or max the key is released (false), letting focus leave the list.
                q0.a_2.b.q() -> moveUp(listFocusIndex, min, timestampHolder)
                q0.a_2.b.m() -> moveDown(listFocusIndex, max, timestampHolder)
                else -> false
            }
        }
    }

fun Modifier.onMoveVertical(
    listFocusIndex: MutableIntState,
    min: Int,
    max: Int,
    isFocused: Boolean,
): Modifier =
    composed {
        val timestampHolder = remember { TimestampHolder() }

        onKeyEvent { event ->
            if (!q0.c_2.e(q0.d_2.b(event), q0.c_2.a.a()) || !isFocused) {
                return@onKeyEvent false
            }

            when (q0.d_2.a(event)) {
                q0.a_2.b.f() -> moveUp(listFocusIndex, min, timestampHolder)
                q0.a_2.b.c() -> moveDown(listFocusIndex, max, timestampHolder)
                else -> false
            }
        }
    }

// Moves are throttled to one per SKIP_DURATION ms; the key is still consumed until the bound is reached.
private fun moveUp(
    listFocusIndex: MutableIntState,
    min: Int,
    timestampHolder: TimestampHolder,
): Boolean {
    // Within range the key is consumed even when the move is throttled. Example: timestamp 500,
    // currentTime() 1200, gap 700 < 1000, so the index stays.
    if (listFocusIndex.intValue == min) {
        return false
    } else if (listFocusIndex.intValue > min &&
        timestampHolder.currentTime() - timestampHolder.timestamp >= SKIP_DURATION
    ) {
        listFocusIndex.intValue = listFocusIndex.intValue - 1
        timestampHolder.timestamp = timestampHolder.currentTime()
    }
    return true
}

private fun moveDown(
    listFocusIndex: MutableIntState,
    max: Int,
    timestampHolder: TimestampHolder,
): Boolean {
    if (listFocusIndex.intValue == max) {
        return false
    } else if (listFocusIndex.intValue < max &&
        timestampHolder.currentTime() - timestampHolder.timestamp >= SKIP_DURATION
    ) {
        listFocusIndex.intValue = listFocusIndex.intValue + 1
        timestampHolder.timestamp = timestampHolder.currentTime()
    }
    return true
}
