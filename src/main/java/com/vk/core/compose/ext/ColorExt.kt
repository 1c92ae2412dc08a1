/*
 * Disabled-state colour helpers: when disabled, they replace the alpha (0.64 by default) or
 * substitute a given colour; otherwise they return the colour unchanged.
 */
package com.vk.core.compose.ext

import androidx.compose.ui.graphics.Color

fun Color.applyAlpha(isDisabled: Boolean, alpha: Float = 0.64F): Color {
    return if (isDisabled) {
        copy(alpha = alpha)
    } else {
        this
    }
}

fun Color.selectColor(isDisabled: Boolean, disabledColor: Color): Color {
    return if (isDisabled) {
        disabledColor
    } else {
        this
    }
}
