/*
 * Identity painter transform that returns the same instance it receives.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.ui.graphics.painter.Painter

internal object PassThroughTransform : (Painter) -> Painter {
    override fun invoke(painter: Painter): Painter = painter
}
