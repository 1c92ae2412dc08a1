package com.vk.core.compose.placeholder

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The top slot of a placeholder: an icon or an image drawn above its texts.
 */
interface PlaceholderTopSlot {

    @Composable
    fun Content(modifier: Modifier)

    interface TopIcon : PlaceholderTopSlot {
        companion object TopIconFactory
    }

    interface TopImage : PlaceholderTopSlot {
        companion object TopImageFactory
    }
}
