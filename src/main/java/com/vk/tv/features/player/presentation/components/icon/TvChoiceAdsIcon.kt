/*
 * Builds a rounded pill from a Row, choosing every color from the VkTvTheme palette by the single
 * focused flag.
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
import com.vk.tv.TvStrings
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

/**
 * Ad choice button: label with a trailing icon, colors depend on focus.
 */
@Composable
fun TvChoiceAdsIcon(
    focused: Boolean,
    modifier: Modifier = Modifier,
) {
    val colors = VkTvTheme.colors
    // Focus switches the pill from the overlay color to the contrast surface. The text and icon
    // colors below switch on the same flag.
    val backgroundColor = if (focused) {
        colors.surface.contrast
    } else {
        colors.overlay.primary
    }
    // The caller's modifier comes before the background, so its padding or size applies outside
    // the pill. The end padding is only 3 dp because the icon adds its own 6 dp, giving 3 + 6 = 9
    // dp, which matches the 9 dp start.
    Row(
        modifier = modifier
            .background(backgroundColor, shape = RoundedCornerShape(6.dp))
            .padding(start = 9.dp, end = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val text = stringResource(TvStrings.player_choice_ads)
        VkText(
            text = text,
            modifier = Modifier.padding(end = 6.dp),
            color = if (focused) colors.text.active else colors.text.secondary,
            style = VkTvTheme.typography.caption,
        )
        // The 36 dp box minus 6 dp padding on each side leaves a 24 dp glyph. The content
        // description is null, so only the label carries text.
        Icon(
            modifier = Modifier.size(36.dp).padding(6.dp),
            painter = GeneratedIcons.helpOutline28,
            contentDescription = null,
            tint = if (focused) colors.icon.active else colors.icon.inactive,
        )
    }
}
