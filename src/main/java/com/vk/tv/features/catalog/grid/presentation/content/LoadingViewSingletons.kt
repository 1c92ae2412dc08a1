/*
 * Holds two composable loading placeholders that ignore their first argument and pass only the
 * enabled flag on.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composable
import com.vk.tv.presentation.common.compose.components.media.placeholder.ShowPlaceholder
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoPlaceholder

internal object LoadingViewSingletons
{
    // As object properties, each lambda is created once and shared by every caller.
    val loadingPlaceholder: @Composable (f_2, Boolean) -> Unit =
        { _, isEnabled ->
            TvVideoPlaceholder(isEnabled = isEnabled)
        }

    val loadingPlaceholderAlt: @Composable (f_2, Boolean) -> Unit =
        { _, isEnabled ->
            ShowPlaceholder(isEnabled = isEnabled)
        }
}
