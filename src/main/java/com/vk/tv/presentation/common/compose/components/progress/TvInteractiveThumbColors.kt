package com.vk.tv.presentation.common.compose.components.progress

import androidx.compose.ui.graphics.Color
import com.vk.tv.presentation.common.compose.theme.VkTvColorScheme

/**
 * Color accessors for TvInteractiveThumb component.
 */
@JvmInline
internal value class TvInteractiveThumbColors(val scheme: VkTvColorScheme) {
    /** Thumb dot color */
    val thumbColor: Color
        get() = scheme.progress.accent

    /** Overlay color at 30% opacity */
    val overlayColor: Color
        get() = scheme.background.primary.copy(alpha = 0.3f)
}
