/*
 * Adapts a PainterSource to the PainterSlot contract by resolving its painter during composition
 * and handing it straight to the show callback.
 */
package com.vk.core.view.components.user.stack

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

import com.vk.core.compose.component.PainterSlot

import image.PainterSource

object ThemedContentRenderer : PainterSlot<PainterSource> {
    @Composable
    override fun Content(data: PainterSource, show: @Composable (Painter) -> Unit) {
        show(data.painter())
    }
}
