/*
 * Draws a grey skeleton for a vertical clip card: a rounded 150 by 261 dp block followed by two
 * rounded bars in place of text lines. The only input, focused, changes the outer border colour.
 * The border width is the same in both states, so focus never shifts the layout.
 */
package com.vk.tv.presentation.common.compose.components.media.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvClipPlaceholder(focused: Boolean = false) {
    Column {
        // Modifier order matters here. The 3 dp border is drawn on the outer bounds. The 4.5 dp
        // padding then leaves a 1.5 dp gap inside that border. Clip comes before background so the
        // fill gets rounded corners. The total size works out to 150 + 2 × 4.5 = 159 by 261 + 9 =
        // 270 dp.
        Box(
            modifier = Modifier
                .border(
                    width = 3.dp,
                    color = if (focused) VkTvTheme.colors.focus.outline else VkTvTheme.colors.outline.idle,
                    shape = RoundedCornerShape(12.dp),
                )
                .padding(4.5.dp)
                .clip(RoundedCornerShape(12.dp))
                .size(width = 150.dp, height = 261.dp)
                .background(color = VkTvTheme.colors.background.skeleton)
                .border(
                    width = 0.5.dp,
                    color = VkTvTheme.colors.separator.primary,
                    shape = RoundedCornerShape(12.dp),
                ),
        )
        // The 4.5 dp start padding lines this bar up with the left edge of the fill above, which
        // sits 4.5 dp inside the outer border.
        Box(
            modifier = Modifier
                .padding(
                    start = 4.5.dp,
                    top = 9.dp,
                )
                .size(width = 88.dp, height = 12.dp)
                .background(color = VkTvTheme.colors.background.skeleton, shape = CircleShape),
        )
        // This is a shorter, thinner second bar, placed 10 dp below the first and using the same
        // start inset.
        Box(
            modifier = Modifier
                .padding(
                    start = 4.5.dp,
                    top = 10.dp,
                )
                .size(width = 58.dp, height = 8.dp)
                .background(color = VkTvTheme.colors.background.skeleton, shape = CircleShape),
        )
    }
}
