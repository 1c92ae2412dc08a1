package com.vk.tv.presentation.common.compose.components.media.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * One shared instance, so every caller passes the same lambda object.
 */
object TvMediaPreviewSingletons {

    // Empty box content for the media preview.
    val previewContent: @Composable BoxScope.() -> Unit = {}
}
