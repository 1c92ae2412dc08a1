/*
 * Loading placeholder that draws a show placeholder, forwarding the lambda's Boolean argument as
 * its focused parameter.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvShowPlaceholder

internal val TvGridCatalogLoadingPlaceholder2: @Composable BoxScope.(Boolean) -> Unit = { isFocused ->
    TvShowPlaceholder(focused = isFocused)
}
