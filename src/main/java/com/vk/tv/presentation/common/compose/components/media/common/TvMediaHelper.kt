/*
 * Draws a fixed-size, rounded card with a caller-supplied icon stacked above centered text, whose
 * outer border color switches when the card is focused.
 */
package com.vk.tv.presentation.common.compose.components.media.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvMediaHelper(
    text: String,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    focused: Boolean = false,
) {
    // Modifier order sets the geometry: the 4.5dp padding sits outside the 260x146 size, so the
    // whole element measures 269x155dp, and the 3dp border drawn inside those bounds leaves a
    // 1.5dp gap before the card.
    Box(
        modifier = modifier
            .border(
                width = 3.dp,
                color = if (focused) {
                    VkTvTheme.colors.accent.focus
                } else {
                    VkTvTheme.colors.stroke.idle
                },
                shape = RoundedCornerShape(15.dp),
            )
            .padding(4.5.dp)
            .clip(RoundedCornerShape(11.dp))
            .size(width = 260.dp, height = 146.dp)
            .background(color = VkTvTheme.colors.background.surface)
            .border(0.5.dp, VkTvTheme.colors.divider.primary, RoundedCornerShape(11.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // Icon and label are kept 12dp apart and both centered on the card's width.
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon slot gets no size of its own and is limited only by the card.
            icon()

            VkText(
                text = text,
                style = VkTvTheme.typography.button,
                color = VkTvTheme.colors.text.primary,
                textAlign = TextAlign.Center,
            )
        }
    }
}
