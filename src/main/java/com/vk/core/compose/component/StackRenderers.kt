package com.vk.core.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/** Draws one avatar of a stack: hands [show] the painter of [item]. */
interface PainterRenderer<T> {
    @Composable
    fun render(item: T, show: @Composable (Painter) -> Unit)
}

/** Draws the counter of a stack: hands [set] its number. */
interface IndexedContentRenderer {
    @Composable
    fun render(set: @Composable (Int) -> Unit)
}

/** Content that hands its number to [content]. */
interface IntContent {
    @Composable
    fun Content(content: @Composable (Int) -> Unit)
}
