/*
 * Lays out an info item as a caller-supplied icon followed by one line of text, centred vertically
 * with a 12 dp gap. The flag only picks the text colour, and the style defaults to the theme's
 * info-button typography.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.core.compose.theme.text.VkTextStyle
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun TvClipInfoButton(
    icon: @Composable () -> Unit,
    text: String,
    isPrimaryColor: Boolean,
    textStyle: VkTextStyle = VkTvTheme.typography.infoButton,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        VkText(
            text = text,
            color =
                if (isPrimaryColor) {
                    VkTvTheme.colors.text.primary
                } else {
                    VkTvTheme.colors.text.secondary
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            minLines = 1,
            style = textStyle,
        )
    }
}
