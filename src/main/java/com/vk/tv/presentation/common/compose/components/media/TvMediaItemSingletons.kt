package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object TvMediaItemSingletons {
    /**
     * Receives an BoxScope and draws nothing; one shared instance serves every caller.
     */
    val content: @Composable (BoxScope) -> Unit = {}
}
