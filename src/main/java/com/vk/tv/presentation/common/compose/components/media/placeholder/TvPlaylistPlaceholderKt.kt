/*
 * Draws a static skeleton of a playlist card: a framed 260 by 146 dp thumbnail above three rounded
 * bars that stand in for text lines, stacked in a Column. The focused flag changes only the frame
 * colour, switching between the theme's focus border and primary outline.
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
fun TvPlaylistPlaceholder(
    modifier: Modifier = Modifier,
    focused: Boolean = false,
) {
    val borderColor = if (focused) VkTvTheme.colors.focus.border else VkTvTheme.colors.outline.primary
    Column(
        modifier = modifier,
    ) {
        // Modifiers apply outside in: the 3 dp frame wraps the 4.5 dp padding, which leaves a 1.5
        // dp gap. The clip, fill and 0.5 dp hairline then cover the inner 260 by 146 dp area, so
        // the box measures 269 by 155 dp overall.
        Box(
            modifier = Modifier
                .border(
                    width = 3.dp,
                    color = borderColor,
                    shape = RoundedCornerShape(15.dp)
                )
                .padding(4.50.dp)
                .clip(RoundedCornerShape(11.dp))
                .size(260.dp, 146.dp)
                .background(VkTvTheme.colors.fill.placeholder)
                .border(
                    width = 0.5.dp,
                    color = VkTvTheme.colors.separator.primary,
                    shape = RoundedCornerShape(11.dp)
                )
        )
        // A 4.5 dp start inset lines each bar up with the thumbnail's inner edge rather than the
        // frame, and CircleShape gives each bar fully rounded ends.
        Box(
            modifier = Modifier
                .padding(start = 4.50.dp, top = 11.dp)
                .size(260.dp, 13.dp)
                .background(VkTvTheme.colors.fill.placeholder, CircleShape)
        )
        Box(
            modifier = Modifier
                .padding(start = 4.50.dp, top = 10.dp)
                .size(260.dp, 13.dp)
                .background(VkTvTheme.colors.fill.placeholder, CircleShape)
        )
        Box(
            modifier = Modifier
                .padding(start = 4.50.dp, top = 12.dp)
                .size(117.dp, 10.dp)
                .background(VkTvTheme.colors.fill.placeholder, CircleShape)
        )
    }
}
