package com.vk.tv.presentation.common.compose.components.progress

import androidx.compose.ui.graphics.Color
import com.vk.tv.presentation.common.compose.theme.VkColorScheme

/**
 * Color accessors for TvInteractiveAnchor component.
 */
@JvmInline
internal value class TvInteractiveAnchorColors(val scheme: VkColorScheme) {
    /** Overlay color at half opacity */
    val overlayColor: Color
        get() = scheme.background.primary.copy(alpha = 0.5f)

    /** Timecode text color */
    val textColor: Color
        get() = scheme.text.secondary
}
