/*
 * Draws a static skeleton of a video card. It shows a 192 by 108 dp thumbnail block inside a frame
 * whose color follows isFocused, above two pill-shaped bars for text lines. Everything sits in a
 * centered column that takes the caller's modifier.
 */
package com.vk.tv.presentation.common.compose.components.media.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.vk.tv.presentation.common.compose.theme.VkTvContentColors
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
internal fun TvVideoPlaceholder(
    modifier: Modifier = Modifier,
    isFocused: Boolean = false,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 3 dp frame is drawn on the padded outer bounds, 201 by 117 dp (192 and 108 plus 4.5
        // dp on each side). This leaves a 1.5 dp gap between the frame and the thumbnail.
        Box(
            modifier = Modifier
                .border(
                    width = 3.dp,
                    color = if (isFocused) {
                        VkTvTheme.colors.accent.enabled
                    } else {
                        VkTvTheme.colors.surface.tertiary
                    },
                    shape = RoundedCornerShape(12.dp),
                )
                .padding(4.5.dp)
                .clip(shape = RoundedCornerShape(8.dp))
                .size(width = 192.dp, height = 108.dp)
                .background(
                    color = VkTvTheme.colors.surface.primary,
                )
                .border(
                    width = 0.5.dp,
                    color = VkTvContentColors.whiteHigh,
                    shape = RoundedCornerShape(8.dp),
                ),
        )
        // The bars are 88 by 12 and 58 by 8 dp. CircleShape rounds their short ends into pills,
        // and the top padding puts 6 and 10 dp of space above each.
        Box(
            modifier = Modifier
                .padding(start = 4.5.dp, top = 6.dp)
                .size(width = 88.dp, height = 12.dp)
                .background(
                    color = VkTvTheme.colors.image.background,
                    CircleShape,
                ),
        )
        Box(
            modifier = Modifier
                .padding(start = 4.5.dp, top = 10.dp)
                .size(width = 58.dp, height = 8.dp)
                .background(
                    color = VkTvTheme.colors.image.background,
                    CircleShape,
                ),
        )
    }
}
