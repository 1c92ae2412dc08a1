/*
 * Key-event callback that returns false, so no key event is ever consumed.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.ui.input.key.KeyEvent

object SkipKeyEvent : (KeyEvent) -> Boolean {

    fun skipEvent(keyEvent: KeyEvent): Boolean {
        return false
    }

    override fun invoke(keyEvent: KeyEvent): Boolean {
        return skipEvent(keyEvent)
    }
}
