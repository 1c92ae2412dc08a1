/*
 * Renders a one-line text message in a rounded popup bubble with the theme's popup background and
 * a hairline secondary border. The caller's modifier comes first in the chain, so placement and
 * size set outside wrap the bubble styling.
 */
package com.vk.tv.features.search.main.presentation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvPopupMessage(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Background and border share the 12dp shape, so the fill and outline line up. Padding comes
    // last and insets only the text, by 12dp vertically and 24dp horizontally.
    Box(
        modifier = modifier
            .background(
                color = VkTvTheme.colors.background.popup,
                shape = RoundedCornerShape(12.dp),
            )
            .border(
                width = 0.5.dp,
                color = VkTvTheme.colors.border.secondary,
                shape = RoundedCornerShape(12.dp),
            )
            .padding(vertical = 12.dp, horizontal = 24.dp),
    ) {
        // Limited to a single line, so longer messages do not wrap.
        VkText(
            text = text,
            color = VkTvTheme.colors.text.secondary,
            style = VkTvTheme.typography.body,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}
