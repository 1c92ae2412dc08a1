/*
 * Loading placeholder that draws a video placeholder, passing the lambda's Boolean argument
 * through as its focused state.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoPlaceholder

internal val TvGridCatalogLoadingPlaceholder1: @Composable BoxScope.(Boolean) -> Unit = { isFocused ->
    TvVideoPlaceholder(isFocused = isFocused)
}
