package com.vk.tv.presentation.common.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * White at alpha 0x14, 0x26 and 0x29, about 8%, 15% and 16%.
 */
public object VkTvContentColors {
    public val white: Color = Color(0xFFFFFFFF)

    public val whiteLow: Color = Color(0x14FFFFFF)

    public val whiteMedium: Color = Color(0x26FFFFFF)

    public val whiteHigh: Color = Color(0x29FFFFFF)

    /** The outline of an idle element on the dark panels. */
    public val outline: Color = whiteMedium

    /** The background of a disabled button on the dark panels. */
    public val disabled: Color = whiteLow
}
