/*
 * Key-event callback that never consumes an event, so every key passes on to other handlers.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.ui.input.key.KeyEvent

object IgnoreKeyEvent : (KeyEvent) -> Boolean {

    fun neverConsume(keyEvent: KeyEvent): Boolean {
        return false
    }

    override fun invoke(keyEvent: KeyEvent): Boolean {
        return neverConsume(keyEvent)
    }
}
