package com.vk.core.utils

import b0.a_2
import constants.ColorAttr
import app.core.AppContextHolder
import kotlin.jvm.functions.Function0

/**
 * Backs the lazy darkColor; resolves against the app-wide context on first use.
 */
class DarkColorProvider : Function0<Int> {
    override fun invoke(): Int =
        a_2.d(AppContextHolder.context, ColorAttr.darkColor)
}
