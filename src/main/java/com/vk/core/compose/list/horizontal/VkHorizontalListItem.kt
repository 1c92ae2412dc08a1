/*
 * Contract for a horizontal-list cell that draws itself at a caller-suggested width.
 */
package com.vk.core.compose.list.horizontal

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

interface VkHorizontalListItem {
    @Composable
    fun Draw(recommendedWidth: Dp)
}
