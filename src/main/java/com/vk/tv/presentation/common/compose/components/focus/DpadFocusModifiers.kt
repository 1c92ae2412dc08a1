/*
 * Blocks chosen D-pad directions. This preview handler runs before the element's children, and
 * returning true consumes the arrow press so focus cannot move that way.
 */
package com.vk.tv.presentation.common.compose.components.focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.key

/**
 * Поглощает нажатия D-pad в тех направлениях, для которых передан `true`.
 */
public fun Modifier.dpadFocusModifier(
    left: Boolean = false,
    up: Boolean = false,
    right: Boolean = false,
    down: Boolean = false,
): Modifier = this.onPreviewKeyEvent { keyEvent ->
    val key = keyEvent.key
    // Down and up events alike are judged by key alone, and all other keys pass through.
    when {
        key == Key.DirectionLeft -> left
        key == Key.DirectionUp -> up
        key == Key.DirectionRight -> right
        key == Key.DirectionDown -> down
        else -> false
    }
}
