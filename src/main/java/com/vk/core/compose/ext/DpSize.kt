/*
 * Builds a DpSize whose width and height both equal one Dp.
 */
package com.vk.core.compose.ext

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

fun Dp.square(): DpSize {
    return DpSize(this, this)
}
