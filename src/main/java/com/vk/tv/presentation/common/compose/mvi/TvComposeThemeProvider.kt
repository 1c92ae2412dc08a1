/*
 * Wraps content in VkTvTheme, disables overscroll effects and applies the density from getDensity,
 * so all wrapped content shares these settings.
 */
package com.vk.tv.presentation.common.compose.mvi

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

object TvComposeThemeProvider {

    /**
     * The opt-in is required because LocalOverscrollConfiguration is experimental foundation API.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    public fun Theme(
        content: @Composable () -> Unit,
    ) = VkTvTheme {
        CompositionLocalProvider(
            LocalOverscrollConfiguration provides null,
            LocalDensity provides getDensity(),
        ) {
            content()
        }
    }
}
