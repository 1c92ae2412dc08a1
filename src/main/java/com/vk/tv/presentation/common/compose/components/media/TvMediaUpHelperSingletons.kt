/*
 * Keeps one shared composable lambda that draws an upward arrow icon, so every caller reuses the
 * same stored lambda instance.
 */
package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

/**
 * VkTvTheme is read inside the lambda, so the tint follows the theme in effect where the lambda is
 * invoked.
 */
internal object TvMediaUpHelperSingletons {
    /**
     * Decorative arrow with no contentDescription, tinted from VkTvTheme text colors and fixed at 21
     * dp.
     */
    val content: @Composable () -> Unit = {
        Icon(
            GeneratedIcons.ArrowUpOutline24,
            contentDescription = null,
            tint = VkTvTheme.colors.text.primary,
            modifier = Modifier.size(21.dp)
        )
    }
}
