/*
 * Key event callback object that returns false for every event and ignores its argument.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.ui.input.key.KeyEvent

object KeyEventFilterFalse : (KeyEvent) -> Boolean {
  override fun invoke(
    event: KeyEvent,
  ): Boolean {
    return false
  }
}
