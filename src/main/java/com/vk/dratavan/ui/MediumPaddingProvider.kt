/*
 * Supplies the medium padding as Screen.dp(12), recomputed on every call.
 */
package com.vk.dratavan.ui

import com.vk.core.util.Screen

object MediumPaddingProvider : () -> Int {
    override fun invoke(): Int {
        return Screen.dp(12)
    }
}
