package com.vk.core.view.components.user.stack

import androidx.compose.runtime.Composable
import com.vk.core.compose.component.IntContent

/**
 * Simple indexed renderer that provides the composable with a predefined index.
 *
 * This renderer wraps the provided index and passes it to the composable content.
 */
internal class IndexedContentRenderer(val index: Int) : IntContent {

    /**
     * Always passes the index fixed at construction, whatever position the content is drawn at.
     */
    @Composable
    override fun Content(set: @Composable (index: Int) -> Unit) {
        set(index)
    }
}
