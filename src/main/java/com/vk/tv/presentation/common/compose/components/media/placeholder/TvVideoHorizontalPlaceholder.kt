/*
 * Draws a fixed-size loading skeleton for a horizontal video item: a framed thumbnail block on the
 * left and three grey bars for text lines on the right. It holds no state, and the caller's
 * modifier applies only to the outer row.
 */
package com.vk.tv.presentation.common.compose.components.media.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvVideoHorizontalPlaceholder(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(13.dp)
    ) {
        // Modifier order sets the layering: the 3dp frame goes around the 4dp padding, so the box
        // measures 158 by 92dp around a 150 by 84dp fill. The 15dp outer radius equals the 11dp
        // inner radius plus the 4dp padding, so the corners stay concentric.
        Box(
            modifier = Modifier
                .border(
                    width = 3.dp,
                    color = VkTvTheme.colors.outline.inactive,
                    shape = RoundedCornerShape(15.dp)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(11.dp))
                .size(width = 150.dp, height = 84.dp)
                .background(
                    color = VkTvTheme.colors.background.placeholder
                )
                .border(
                    width = 0.5.dp,
                    color = VkTvTheme.colors.separator.primary,
                    shape = RoundedCornerShape(11.dp)
                )
        )

        Column {
            // Padding comes before size, so it adds space outside the bar. With the 13dp row gap,
            // the bars start 17.5dp from the thumbnail, and the first bar sits 14dp below the row
            // top.
            Box(
                modifier = Modifier
                    .padding(start = 4.5.dp, top = 14.dp)
                    .size(width = 304.dp, height = 13.dp)
                    .background(
                        color = VkTvTheme.colors.background.placeholder,
                        shape = RoundedCornerShape(4.5.dp)
                    )

            )

            // This spacer plus the next bar's 10dp top padding leaves a 15dp gap between the first
            // two bars.
            Spacer(modifier = Modifier.height(5.dp))

            Box(
                modifier = Modifier
                    .padding(start = 4.5.dp, top = 10.dp)
                    .size(width = 120.dp, height = 10.dp)
                    .background(
                        color = VkTvTheme.colors.background.placeholder,
                        shape = RoundedCornerShape(4.5.dp)
                    )
            )

            // Here the gap is 2 plus 9, or 11dp, so the last two bars sit closer together than the
            // first two.
            Spacer(modifier = Modifier.height(2.dp))

            Box(
                modifier = Modifier
                    .padding(start = 4.5.dp, top = 9.dp)
                    .size(width = 260.dp, height = 10.dp)
                    .background(
                        color = VkTvTheme.colors.background.placeholder,
                        shape = RoundedCornerShape(4.5.dp)
                    )
            )
        }


    }
}
