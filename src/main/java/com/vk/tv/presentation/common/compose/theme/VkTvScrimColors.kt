/*
 * Holds four black scrim colors that differ only in alpha, rising from light to fully opaque.
 */
package com.vk.tv.presentation.common.compose.theme

import androidx.compose.ui.graphics.Color

public object VkTvScrimColors {
    public val light: Color = Color(0x4D000000)

    public val medium: Color = Color(0x8F000000)

    public val strong: Color = Color(0xBF000000)

    public val black: Color = Color(0xFF000000)
}
