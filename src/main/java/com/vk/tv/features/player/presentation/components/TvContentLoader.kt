/*
 * Shows a theme-colored progress indicator centered in a box, and the caller's modifier sets that
 * box's size and placement.
 */
package com.vk.tv.features.player.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.tv.presentation.common.compose.components.TvProgressIndicator
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/** Лоадер контента, выровненный по центру. */
@Composable
fun TvContentLoader(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // The indicator is fixed at 36 dp with a 3 dp stroke and does not follow the size the
        // caller gives the box.
        TvProgressIndicator(
            color = VkTvTheme.colors.icon.primary,
            strokeWidth = 3.dp,
            modifier = Modifier.size(36.dp),
        )
    }
}
