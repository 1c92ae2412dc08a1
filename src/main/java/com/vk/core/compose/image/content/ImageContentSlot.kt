/*
 * Declares a composable slot that draws image content using a modifier supplied by the caller.
 */
package com.vk.core.compose.image.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

interface ImageContentSlot {

    @Composable
    fun invoke(modifier: Modifier)
}
