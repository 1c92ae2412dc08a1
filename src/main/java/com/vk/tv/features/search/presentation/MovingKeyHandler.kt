package com.vk.tv.features.search.presentation

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Returning false lets the same key event keep reaching other handlers.
 */
internal class MovingKeyHandler(
    private val onAction: (SearchAction) -> Unit,
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean = handleKeyEvent(event)

    // Never consumes the event, only reports the matching key.
    private fun handleKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.key
        // Both the key and the event type are compared, so the close action fires once per press,
        // on key release.
        if (keyCode == Key.Back && event.type == KeyEventType.KeyUp) {
            onAction(CloseAction)
        }
        return false
    }
}
