package com.vk.core.view.components.cell

import androidx.compose.runtime.Composable
import com.vk.core.compose.component.IntContent

/**
 * Passes the stored number to the content slot.
 */
private class IndexedContentRenderer(
    val index: Int,
) : IntContent {

    @Composable
    override fun Content(content: @Composable (Int) -> Unit) {
        // The index is fixed at construction, so each composition passes the same value.
        content.invoke(index)
    }
}
