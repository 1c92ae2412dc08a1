/*
 * A foreground span that re-resolves its theme color attribute on every read and draw, so the text
 * follows the current theme.
 */
package com.vk.core.formatters.spans

import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import androidx.annotation.AttrRes
import com.vk.core.ui.themes.ThemeUtils

class ThemedForegroundColorSpan(@AttrRes val colorAttribute: Int) :
    ForegroundColorSpan(ThemeUtils.resolveColor(colorAttribute)) {
    override fun getForegroundColor(): Int {
        return ThemeUtils.resolveColor(colorAttribute)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = ThemeUtils.resolveColor(colorAttribute)
    }
}
