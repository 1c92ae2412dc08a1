/*
 * An Overlay that draws nothing, for callers that need an overlay but want none.
 */
package com.vk.core.compose.image.overlay

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object EmptyOverlay : Overlay {

    @Composable
    override fun invoke(
        contentSize: Float,
        modifier: Modifier
    ) {
        /* no-op */
    }
}
