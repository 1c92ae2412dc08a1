/*
 * Supplies the seekbar height as Screen.dp(56), recomputed on every call.
 */
package com.vk.dratavan.ui

import com.vk.core.util.Screen

object SeekbarHeightProvider : () -> Int {
    override fun invoke(): Int {
        return Screen.dp(56)
    }
}
