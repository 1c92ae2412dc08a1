/*
 * Draws the back arrow on a square background, and picks both the background and the icon tint
 * from the theme according to whether the arrow is focused.
 */
package com.vk.tv.features.showall.components

import androidx.compose.foundation.background
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

@Composable
internal fun TvSearchResultsBackIcon(
    focused: Boolean,
    modifier: Modifier = Modifier,
) {
    val vkTheme = TvShowAllColors(VkTvTheme.colors)
    // The background comes before the caller's modifier, so it fills the caller's whole bounds,
    // padding included. With the top bar's 42dp size and 11dp padding, the square stays 42dp while
    // the icon gets 42 − 2×11 = 20dp.
    val background = Modifier
        .background(
            color = vkTheme.getBackgroundColor(focused),
            shape = RectangleShape,
        )
        .then(modifier)

    Icon(
        painter = GeneratedIcons.back24,
        contentDescription = null,
        modifier = background,
        tint = vkTheme.getIconColor(focused),
    )
}
