package com.vk.tv.features.search.presentation

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key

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
        // Only the key is compared, not the event type, so the close action fires for every event
        // carrying the matching key.
        if (keyCode == Key.Back) {
            onAction(CloseAction)
        }
        return false
    }
}
