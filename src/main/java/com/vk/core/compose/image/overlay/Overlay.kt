/*
 * A contract for a composable layer drawn over image content of a given size.
 */
package com.vk.core.compose.image.overlay

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

interface Overlay {

    @Composable
    operator fun invoke(
        contentSize: Float,
        modifier: Modifier
    )
}
