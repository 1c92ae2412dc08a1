/*
 * Key handler for the main scene. It takes the Android KeyEvent behind the Compose event, wraps it
 * again as a Compose KeyEvent to read its Key, and sends Retry when that key equals
 * Key.Companion.a(). It returns false in every case, so the event keeps travelling to other key
 * handlers.
 */
package com.vk.tv.features.search.main.presentation.searchview

import android.view.KeyEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent
import androidx.compose.ui.input.key.key
import com.vk.tv.features.search.main.presentation.Retry
import com.vk.tv.features.search.main.presentation.SearchAction

/** Key event handler for the main scene */
class KeyDownListener(
    private val onAction: (SearchAction) -> Unit
) : (ComposeKeyEvent) -> Boolean {
    
    override fun invoke(keyEvent: ComposeKeyEvent): Boolean {
        // nativeKeyEvent is the platform KeyEvent carried inside the Compose event.
        val native = keyEvent.nativeKeyEvent
        return handleKeyEvent(native)
    }
    
    private fun handleKeyEvent(event: KeyEvent): Boolean {
        // Only the key is compared, not the action. Both the down and the up event of one press
        // match, so Retry can be sent twice per press.
        when (ComposeKeyEvent(event).key) {
            Key.Companion.a() -> onAction(Retry)
            else -> Unit
        }
        // The event is never consumed
        return false
    }
}
