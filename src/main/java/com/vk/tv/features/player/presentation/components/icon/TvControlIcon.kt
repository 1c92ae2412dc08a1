/*
 * Renders a player control glyph on a circular background, with both background and tint switched
 * by focus through IconColors and the whole control faded when disabled.
 */
package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * Player control icon with focus-aware colors.
 */
@Composable
fun TvControlIcon(
    focused: Boolean,
    painter: Painter,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentDescription: String? = null
) {
    val colors = IconColors.resolveTheme(VkTvTheme.colors)
    // The enabled flag only changes opacity here: a disabled control stays visible at 40 percent
    // opacity and is not hidden or made unfocusable by this code.
    val alpha = if (enabled) 1f else 0.4f

    // Alpha comes first in the chain, so it fades the background as well as the glyph. The
    // background sits before the caller's modifier, so the circle fills whatever size that
    // modifier sets and padding insets only the glyph; with size 42dp and padding 10.5dp, the
    // circle is 42dp and the glyph 21dp.
    Icon(
        painter = painter,
        contentDescription = contentDescription,
        modifier = Modifier
            .alpha(alpha)
            .background(
                color = IconColors.backgroundColor(colors, focused),
                shape = CircleShape
            )
            .then(modifier),
        tint = IconColors.iconColor(colors, focused)
    )
}
