/*
 * Answers true for any key event exactly while the list is scrolling, and false otherwise; the
 * event itself is never inspected.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.input.key.KeyEvent

class KeyEventScrollHandler(
    private val scrollState: LazyListState,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean = scrollState.isScrollInProgress
}
