/*
 * Draws a debug panel for the player from a TvPlayerDebugInfo, only while its visible flag is set.
 * The panel is a column on a 70% opaque black rounded background, holding the source-type row
 * built by RowItem, then Video and Audio headings.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import app.tv.timeline.TvPlayerDebugInfo

/**
 * Top alignment keeps the title level with the first line of a value that wraps.
 */
@Composable
private fun RowItem(
    title: String,
    value: String,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        VkText(
            text = title,
            color = VkTvTheme.colors.text.primary,
        )
        VkText(
            text = value,
            color = VkTvTheme.colors.text.primary,
        )
    }
}

@Composable
fun TvPlayerDebug(info: TvPlayerDebugInfo) {
    // When hidden, nothing is emitted, so the panel takes no layout space.
    if (info.visible) {
        // Modifier order matters: the first 16dp padding is an outer margin left unpainted, then
        // the background, then 8dp of inner padding around the rows.
        Column(
            modifier =
                Modifier
                    .padding(start = 16.dp, top = 16.dp)
                    .background(
                        Color.Black.copy(alpha = 0.7f),
                        RoundedCornerShape(16.dp),
                    ).padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            RowItem(title = "Source", value = info.sourceType)
            // The 16dp top padding separates each section heading from the content above it.
            VkText(
                modifier = Modifier.padding(top = 16.dp),
                text = "Video",
                color = VkTvTheme.colors.text.primary,
            )
            info.video
            VkText(
                modifier = Modifier.padding(top = 16.dp),
                text = "Audio",
                color = VkTvTheme.colors.text.primary,
            )
            info.audio
        }
    }
}
