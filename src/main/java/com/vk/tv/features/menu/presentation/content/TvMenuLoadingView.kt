/*
 * Draws a shimmering skeleton of the menu screen while it loads. The left column stacks fixed-size
 * rounded blocks: one at the top, eight below it, and one pinned to the bottom. The right column
 * repeats two shelves, each with a short title bar and a row of four video placeholders. The
 * shimmer modifier sits on the outer Row, so one effect covers both columns.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoPlaceholder
import com.vk.tv.presentation.common.compose.components.shimmer.shimmer
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * A fixed 36 by 29 dp block with 8 dp rounded corners, filled with the theme's placeholder color.
 */
@Composable
private fun MenuElement(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(width = 36.dp, height = 29.dp)
            .background(
                color = VkTvTheme.colors.background.placeholder,
                shape = RoundedCornerShape(8.dp)
            )
    )
}

@Composable
internal fun TvMenuLoadingView() {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 18.dp, bottom = 18.dp)
            .shimmer()
    ) {

        // spacedBy puts 12 dp between every pair of children, Spacers included.
        Column(
            modifier = Modifier
                .padding(top = 18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {

            MenuElement()

            // Together with the two 12 dp gaps around it, this Spacer leaves 36 dp between the top
            // block and the eight below.
            Spacer(modifier = Modifier.height(12.dp))

            repeat(8) {
                MenuElement()
            }

            // The weight takes up the leftover column height, so the last block sits at the bottom
            // edge.
            Spacer(modifier = Modifier.weight(1f))

            MenuElement()
        }

        Column(
            modifier = Modifier
                .padding(start = 45.dp, top = 24.5.dp)
        ) {
            // Each pass draws one shelf: a 70 by 13 dp title bar, four placeholders 4 dp apart,
            // then a 38 dp gap.
            repeat(2) {
                Box(
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .size(width = 70.dp, height = 13.dp)
                        .background(
                            color = VkTvTheme.colors.skeleton.primary,
                            shape = RoundedCornerShape(4.dp)
                        )
                )

                Row(
                    modifier = Modifier
                        .padding(top = 12.dp, bottom = 14.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    repeat(4) {
                        TvVideoPlaceholder()
                    }
                }

                // The gap is also added after the second shelf.
                Spacer(Modifier.height(38.dp))
            }
        }

    }
}
