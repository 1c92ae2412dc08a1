/*
 * Contract for composable image content drawn into a caller-supplied modifier at a float
 * contentSize.
 */
package com.vk.core.compose.image.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

interface ContentRenderer {
    @Composable
    operator fun invoke(
        contentSize: Float,
        modifier: Modifier
    )
}
