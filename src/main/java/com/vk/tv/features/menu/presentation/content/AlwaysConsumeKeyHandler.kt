/*
 * Key handler that reports every key event as consumed by returning true.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.ui.input.key.KeyEvent

object AlwaysConsumeKeyHandler : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        return true
    }
}
