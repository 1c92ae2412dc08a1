package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.foundation.layout.BoxScope as f_2
import androidx.compose.runtime.Composable

internal object TvShowItemSingletons {
    /**
     * Receives an f_2 and draws nothing; one shared instance serves every caller.
     */
    val content: @Composable (f_2) -> Unit = {}
}
