/*
 * Draws the skip-ad button as a rounded row of a label and a trailing skip glyph, with every
 * colour following the one focused flag.
 */
package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.R
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

/**
 * The skip-ad button: its label with a trailing skip icon, drawn like the ad-choice button;
 * focus switches background, text and icon colours together.
 */
@Composable
fun TvSkipAdIcon(
    focused: Boolean,
    modifier: Modifier = Modifier,
) {
    val colors = VkTvTheme.colors
    // The caller's modifier comes first, so the background and padding sit inside whatever size or
    // focus handling it adds. The padding is uneven, 9dp at the start and 3dp at the end, because
    // the icon adds 6dp of its own on each side.
    Row(
        modifier = modifier
            .background(
                if (focused) colors.surface.contrast else colors.overlay.primary,
                shape = RoundedCornerShape(6.dp),
            )
            .padding(start = 9.dp, end = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        VkText(
            text = stringResource(R.string.ad_skip),
            modifier = Modifier.padding(end = 6.dp),
            color = if (focused) colors.text.active else colors.text.secondary,
            style = VkTvTheme.typography.caption,
        )
        // A 36dp box minus 6dp of padding on each side leaves a 24dp glyph.
        Icon(
            modifier = Modifier.size(36.dp).padding(6.dp),
            painter = GeneratedIcons.skipForward28,
            contentDescription = null,
            tint = if (focused) colors.icon.active else colors.icon.inactive,
        )
    }
}
