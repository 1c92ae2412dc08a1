/*
 * Draws a themed progress spinner, centered within whatever area the caller's modifier gives the
 * surrounding Box.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.tv.presentation.common.compose.components.TvProgressIndicator
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
internal fun Loader(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // The indicator gets its own fresh Modifier, so its 36dp size stays fixed whatever
        // modifier the caller passes to the Box.
        TvProgressIndicator(
            color = VkTvTheme.colors.icon.primary,
            strokeWidth = 3.dp,
            modifier = Modifier.size(36.dp)
        )
    }
}
