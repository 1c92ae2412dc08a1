/*
 * Fills all the space it is given with the theme's content background and draws the content on top
 * of it.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vk.core.compose.theme.VkTheme

/**
 * A surface filled with the theme's content background.
 */
@Composable
fun AppSurface(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The caller's modifier comes first in the chain, so any padding in it leaves the background
    // inside that padding.
    Box(modifier = modifier.fillMaxSize().background(VkTheme.colors.background.backgroundContent)) {
        content()
    }
}
