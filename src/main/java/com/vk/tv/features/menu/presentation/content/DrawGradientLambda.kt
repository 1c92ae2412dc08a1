package com.vk.tv.features.menu.presentation.content

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import com.vk.tv.domain.model.section.TvSectionTitleGradient

// Draws the content, then blends the title gradient over it.
internal fun ContentDrawScope.drawTitleGradient(titleGradient: TvSectionTitleGradient) {
  drawContent()
  // Must come after drawContent so the blend applies over the content already drawn.
  drawRect(titleGradientBrush(titleGradient, size), blendMode = BlendMode.SrcAtop)
}
