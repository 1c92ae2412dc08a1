package com.vk.tv.features.newcatalog.compose.content.sliders

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.input.key.KeyEvent

/**
 * The result depends only on listState.isScrollInProgress, never on which key was pressed.
 */
internal class BackHandlerKeyFilter(
    private val listState: LazyListState,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean = handlePreviewKey(keyEvent.nativeKeyEvent)

    private fun handlePreviewKey(event: android.view.KeyEvent): Boolean =
        listState.isScrollInProgress
}
