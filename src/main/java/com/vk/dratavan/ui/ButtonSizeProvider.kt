/*
 * Supplies the button size as Screen.dp(28), recomputed on every call.
 */
package com.vk.dratavan.ui

import com.vk.core.util.Screen

object ButtonSizeProvider : () -> Int {
    override fun invoke(): Int {
        return Screen.dp(28)
    }
}
