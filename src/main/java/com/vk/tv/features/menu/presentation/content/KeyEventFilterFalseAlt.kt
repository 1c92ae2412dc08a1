/*
 * Key event callback object that returns false for every event, like KeyEventFilterFalse, but as a
 * separate object.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.ui.input.key.KeyEvent

object KeyEventFilterFalseAlt: (KeyEvent) -> Boolean {
  override fun invoke(
    event: KeyEvent,
  ): Boolean {
    return false
  }
}
