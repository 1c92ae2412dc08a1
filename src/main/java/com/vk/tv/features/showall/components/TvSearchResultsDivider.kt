/*
 * Fills whatever area the caller's modifier gives it with the theme's divider color. It has no
 * size of its own, so a plain modifier leaves it taking no space.
 */
package com.vk.tv.features.showall.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
internal fun TvSearchResultsDivider(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.background(color = VkTvTheme.colors.divider.background)
    )
}
