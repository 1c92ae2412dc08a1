package com.vk.core.compose.theme.text

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Letter spacing for a font size: small sizes get wider spacing, 17sp and up get none.
 */
object VkTypographyProvider {

    fun letterSpacing(fontSize: TextUnit): TextUnit {
        val size = fontSize.value
        return when {
            size <= 11f -> 0.3.sp
            size <= 15f -> 0.2.sp
            size <= 16f -> 0.1.sp
            else -> 0.sp
        }
    }
}
