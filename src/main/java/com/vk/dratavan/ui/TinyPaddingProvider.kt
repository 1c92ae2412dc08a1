/*
 * Supplies the tiny padding as Screen.dp(8), recomputed on every call.
 */
package com.vk.dratavan.ui

import com.vk.core.util.Screen

object TinyPaddingProvider : () -> Int {
    override fun invoke(): Int {
        return Screen.dp(8)
    }
}
