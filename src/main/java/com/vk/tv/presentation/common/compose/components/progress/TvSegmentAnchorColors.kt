/*
 * Exposes an overlay color and a text color from a VkColorScheme, recomputed from the wrapped
 * scheme on every read.
 */
package com.vk.tv.presentation.common.compose.components.progress

import androidx.compose.ui.graphics.Color
import com.vk.tv.presentation.common.compose.theme.VkColorScheme

@JvmInline
internal value class TvSegmentAnchorColors(val scheme: VkColorScheme) {
    val overlayColor: Color
        get() = scheme.background.primary.copy(alpha = 0.5f)
    val textColor: Color
        get() = scheme.text.secondary
}
