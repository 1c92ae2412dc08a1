/*
 * Draws a static skeleton of a portrait show card: a framed 150 by 216 dp poster above two rounded
 * bars for text lines, in a Column. The focused flag swaps only the frame colour between the focus
 * border and the primary outline.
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
fun TvShowPlaceholder(
    modifier: Modifier = Modifier,
    focused: Boolean = false,
) {
    val borderColor = if (focused) VkTvTheme.colors.focus.border else VkTvTheme.colors.outline.primary
    Column(
        modifier = modifier
    ) {
        // The frame comes first, then 4.5 dp padding, then the clipped fill and hairline in that
        // order, so the box measures 159 by 225 dp. The 8 dp inner radius sits inside the 12 dp
        // outer one.
        Box(
            modifier = Modifier
                .border(
                    width = 3.dp,
                    color = borderColor,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(4.50.dp)
                .clip(RoundedCornerShape(8.dp))
                .size(150.dp, 216.dp)
                .background(VkTvTheme.colors.fill.placeholder)
                .border(
                    width = 0.5.dp,
                    color = VkTvTheme.colors.separator.primary,
                    shape = RoundedCornerShape(8.dp)
                )
        )
        Box(
            modifier = Modifier
                .padding(start = 4.50.dp, top = 9.dp)
                .size(88.dp, 12.dp)
                .background(VkTvTheme.colors.fill.placeholder, CircleShape)
        )
        // The second bar is shorter and thinner than the first, at 58 by 8 dp, and is placed 10 dp
        // below it.
        Box(
            modifier = Modifier
                .padding(start = 4.50.dp, top = 10.dp)
                .size(58.dp, 8.dp)
                .background(VkTvTheme.colors.fill.placeholder, CircleShape)
        )
    }
}
