/*
 * Key handler that returns false for every event, so nothing is consumed here.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.ui.input.key.KeyEvent

object KeyRejectHandler : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        return false
    }
}
