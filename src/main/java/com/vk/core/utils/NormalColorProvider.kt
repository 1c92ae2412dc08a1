package com.vk.core.utils

import b0.a_2
import constants.ColorAttr
import app.core.AppContextHolder
import kotlin.jvm.functions.Function0

/**
 * A Function0 so it can back a lazy; resolves against the app-wide context.
 */
class NormalColorProvider : Function0<Int> {
    override fun invoke(): Int =
        a_2.d(AppContextHolder.context, ColorAttr.normalColor)
}
