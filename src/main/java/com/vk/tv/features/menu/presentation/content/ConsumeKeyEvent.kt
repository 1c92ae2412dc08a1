/*
 * Key-event callback that reports every key event as consumed, whatever key or action it carries.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.ui.input.key.KeyEvent

object ConsumeKeyEvent : (KeyEvent) -> Boolean {

    fun alwaysConsume(keyEvent: KeyEvent): Boolean {
        return true
    }

    override fun invoke(keyEvent: KeyEvent): Boolean {
        return alwaysConsume(keyEvent)
    }
}
