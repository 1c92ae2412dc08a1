/*
 * Key handler that returns false for every event, leaving it unconsumed.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.ui.input.key.KeyEvent

object KeyPassHandler : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        return false
    }
}
