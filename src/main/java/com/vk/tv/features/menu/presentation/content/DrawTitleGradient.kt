/*
 * Draw callback that paints the element's own content first and then lays a gradient rectangle
 * over the whole draw area.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import com.vk.tv.domain.model.section.TvSectionTitleGradient
import com.vk.tv.features.menu.presentation.content.titleGradientBrush

class DrawTitleGradient(private val gradient: TvSectionTitleGradient) : (ContentDrawScope) -> Unit {

    override fun invoke(drawScope: ContentDrawScope) {
        drawScope.drawContent()
        // SrcAtop keeps the gradient only where content is already drawn, so the title's pixels
        // are tinted rather than its box; drawContent must run first.
        drawScope.drawRect(titleGradientBrush(this.gradient, drawScope.size), blendMode = BlendMode.SrcAtop)
    }
}
