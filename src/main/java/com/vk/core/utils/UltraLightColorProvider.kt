/*
 * As a zero-argument function, returns the color Int that ThemeUtils resolves for
 * ColorAttr.ultraLightColor, and resolves it again on every call.
 */
package com.vk.core.utils

import com.vk.core.ui.themes.ThemeUtils
import constants.ColorAttr
import com.vk.core.util.AppContextHolder
import kotlin.jvm.functions.Function0

class UltraLightColorProvider : Function0<Int> {
    override fun invoke(): Int =
        ThemeUtils.resolveColor(AppContextHolder.context, ColorAttr.ultraLightColor)
}
