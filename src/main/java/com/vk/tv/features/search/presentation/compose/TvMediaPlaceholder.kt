/*
 * Shows a loading placeholder for a media loader, passing the caller's modifier and focus flag
 * through to the video placeholder.
 */
package com.vk.tv.features.search.presentation.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.tv.features.search.presentation.model.media.TvMediaLoader
import com.vk.tv.features.search.presentation.model.media.TvVideoLoader
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoPlaceholder

@Composable
internal fun TvMediaPlaceholder(
    loader: TvMediaLoader,
    modifier: Modifier = Modifier,
    isFocused: Boolean = false,
) {
    // Only a TvVideoLoader gets a placeholder; any other TvMediaLoader makes this composable emit
    // nothing at all.
    if (loader is TvVideoLoader) {
        TvVideoPlaceholder(
            modifier = modifier.then(ComposeHighlighter),
            isFocused = isFocused,
        )
    }
}
