/*
 * Wraps a preview key handler so that holding a key down throttles the repeated KeyDown events it
 * receives. Three remembered states, kept across recompositions, track the press: a count of
 * KeyDowns, a long-press flag and the time the last throttled event was let through. KeyUp clears
 * all three, so each new press starts unthrottled.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type

fun Modifier.onPreviewKeyEventWithLock(
	lockTime: Int = 230,
	onPreviewKeyEvent: (KeyEvent) -> Boolean = { false },
): Modifier {
	return composed {
		val countDownAction = remember { mutableStateOf(0) }
		val isLongPressed = remember { mutableStateOf(false) }
		val lastPressProcessed = remember { mutableStateOf(0L) }

		// Keyed on lockTime and the handler, so a new handler gets a new lambda, while the
		// counters in state carry over.
		val lockedUpdateLambda: (KeyEvent) -> Boolean = remember(lockTime, onPreviewKeyEvent) {
			{ event ->
				when (event.type) {
					KeyEventType.KeyDown -> {
						// A lockTime of 0 turns throttling off and forwards every KeyDown.
						if (lockTime == 0) {
							onPreviewKeyEvent(event)
						} else {
							// Once a key is held down, repeated events pass through at most once per lockTime ms
							countDownAction.value += 1
							// The first two KeyDowns of a press pass straight through; from the
							// third on, the press counts as held. With lockTime 230 the third
							// passes at once because lastPressProcessed is still 0, and a repeat
							// 50 ms later is swallowed.
							if (countDownAction.value > 2) {
								isLongPressed.value = true
							}
							if (isLongPressed.value) {
								val currentTime = System.currentTimeMillis()
								if (currentTime - lastPressProcessed.value > lockTime) {
									lastPressProcessed.value = currentTime
									onPreviewKeyEvent(event)
								} else {
									// Returning true consumes the dropped repeat, so neither the
									// handler nor later key handlers see it.
									true
								}
							} else {
								onPreviewKeyEvent(event)
							}
						}
					}

					KeyEventType.KeyUp -> {
						countDownAction.value = 0
						isLongPressed.value = false
						lastPressProcessed.value = 0L
						onPreviewKeyEvent(event)
					}

					else -> {
						onPreviewKeyEvent(event)
					}
				}
			}
		}
		Modifier.onPreviewKeyEvent(lockedUpdateLambda)
	}
}
