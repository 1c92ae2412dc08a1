/*
 * Provides two key-event modifiers for a TV clip list. The first maps remote and media keys to
 * clip player actions and vertical moves. The second handles only vertical moves, and only while
 * the caller reports focus. Both write the focus index in the MutableIntState the caller passes
 * and keep it between min and max through moveUp and moveDown. Those helpers throttle moves with a
 * TimestampHolder remembered per modifier instance, so the two modifiers never share one throttle.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import com.vk.tv.features.clipplayer.ClipPlayerAction
import com.vk.tv.features.clipplayer.Enter as EnterAction
import com.vk.tv.features.clipplayer.Pause as PauseAction
import com.vk.tv.features.clipplayer.Play as PlayAction
import com.vk.tv.features.clipplayer.PlayPause as PlayPauseAction
import com.vk.tv.features.clipplayer.Stop as StopAction

/**
 * Smallest difference between currentTime and the stored timestamp that lets another vertical move
 * through.
 */
private const val SKIP_DURATION = 1000

fun Modifier.onClipKeyEvent(
    listFocusIndex: MutableIntState,
    min: Int,
    max: Int,
    onAction: (ClipPlayerAction) -> Unit,
    isPlayControlVisible: MutableState<Boolean>,
): Modifier =
    composed {
        // Remembered so the throttle survives recomposition; each use of this modifier gets its
        // own holder.
        val timestampHolder = remember { TimestampHolder() }

        // Only events of the type compared here are handled; any other type returns false and
        // passes to other handlers, except up and down inside the list bounds, which are consumed.
        onKeyEvent { event ->
            if (event.type != KeyEventType.KeyUp) {
                return@onKeyEvent when (event.key) {
                    Key.DirectionUp -> listFocusIndex.intValue != min
                    Key.DirectionDown -> listFocusIndex.intValue != max
                    else -> false
                }
            }

            // Actions and moves run on key release; for up and down, the press was already
            // consumed above, so it does not reach other handlers.
            when (event.key) {
                Key.DirectionCenter, Key.Enter -> {
                    // The play controls are made visible before each of these four actions is
                    // dispatched; stop dispatches without touching visibility.
                    isPlayControlVisible.value = true
                    onAction(EnterAction)
                    true
                }
                Key.MediaPlayPause -> {
                    isPlayControlVisible.value = true
                    onAction(PlayPauseAction)
                    true
                }
                Key.MediaPlay -> {
                    isPlayControlVisible.value = true
                    onAction(PlayAction)
                    true
                }
                Key.MediaPause -> {
                    isPlayControlVisible.value = true
                    onAction(PauseAction)
                    true
                }
                Key.MediaStop -> {
                    onAction(StopAction)
                    true
                }
                Key.DirectionUp -> moveUp(listFocusIndex, min, timestampHolder)
                Key.DirectionDown -> moveDown(listFocusIndex, max, timestampHolder)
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

        // Unlike onClipKeyEvent, this reacts on key press rather than release, and it passes every
        // key on while isFocused is false.
        onKeyEvent { event ->
            if (event.type != KeyEventType.KeyDown || !isFocused) {
                return@onKeyEvent false
            }

            when (event.key) {
                Key.DirectionUp -> moveUp(listFocusIndex, min, timestampHolder)
                Key.DirectionDown -> moveDown(listFocusIndex, max, timestampHolder)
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
    // currentTime 1200, gap 700 < 1000, so the index stays.
    if (listFocusIndex.intValue == min) {
        return false
    } else if (listFocusIndex.intValue > min &&
        timestampHolder.currentTime - timestampHolder.getTimestamp() >= SKIP_DURATION
    ) {
        listFocusIndex.intValue = listFocusIndex.intValue - 1
        timestampHolder.setTimestamp(timestampHolder.currentTime)
    }
    return true
}

/**
 * Mirrors moveUp toward max. Example: max 5, index 4, stored timestamp 0, currentTime 1000 gives a
 * gap of 1000, so the index becomes 5 and the timestamp 1000; the next press returns false because
 * the index equals max.
 */
private fun moveDown(
    listFocusIndex: MutableIntState,
    max: Int,
    timestampHolder: TimestampHolder,
): Boolean {
    if (listFocusIndex.intValue == max) {
        return false
    } else if (listFocusIndex.intValue < max &&
        timestampHolder.currentTime - timestampHolder.getTimestamp() >= SKIP_DURATION
    ) {
        listFocusIndex.intValue = listFocusIndex.intValue + 1
        // The time is stored only when a move happens, so throttled presses do not push the next
        // allowed move further out.
        timestampHolder.setTimestamp(timestampHolder.currentTime)
    }
    return true
}
