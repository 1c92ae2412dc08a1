/*
 * Draws a static skeleton of a playlist card. It shows a framed 192 by 140 dp thumbnail block
 * above two pill-shaped bars that stand in for text lines, all centered in a column that takes the
 * caller's modifier. Only isFocused changes the drawing, by switching the frame color.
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
internal fun TvPlaylistPlaceholder(
    modifier: Modifier = Modifier,
    isFocused: Boolean = false,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Modifier order matters here. The 3 dp frame is drawn on the outermost bounds, and the
        // 4.5 dp padding leaves a 1.5 dp gap inside it. The size call then sets the 192 by 140
        // inner area, so the frame spans 201 by 149 dp.
        Box(
            modifier = Modifier
                .border(
                    width = 3.dp,
                    color = if (isFocused) {
                        VkTvTheme.colors.accent.enabled
                    } else {
                        VkTvTheme.colors.surfaceTertiary.enabled
                    },
                    shape = RoundedCornerShape(12.dp),
                )
                .padding(4.5.dp)
                .clip(shape = RoundedCornerShape(8.dp))
                .size(width = 192.dp, height = 140.dp)
                .background(
                    color = VkTvTheme.colors.image.background,
                )
                .padding(bottom = 32.dp)
                .background(
                    color = VkTvTheme.colors.surfacePrimary.enabled,
                )
                .border(
                    width = 0.5.dp,
                    color = VkTvContentColors.whiteHigh,
                    shape = RoundedCornerShape(8.dp),
                ),
        )
        // The column centers each bar, so the 4.5 dp start padding widens its box and places the
        // bar 2.25 dp right of center.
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
