/*
 * Keeps a single composable lambda, run inside a BoxScope, that shows a centered film-strip icon
 * only when its Boolean argument is true.
 */
package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

internal object TvClipItemSingletons {
    /**
     * When showIcon is false nothing is drawn and the box stays empty.
     */
    val content: @Composable BoxScope.(Boolean) -> Unit = { showIcon ->
        if (showIcon) {
            // align(Alignment.Center) works only through the BoxScope receiver; the icon is fixed
            // at 40 dp and tinted with the theme's contrast icon color.
            Icon(
                GeneratedIcons.FilmStripOutline28,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(40.dp),
                tint = VkTvTheme.colors.icon.contrast
            )
        }
    }
}
