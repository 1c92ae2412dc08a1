/*
 * Fixed TvButton sizes; Medium is 300 dp wide and 36 dp tall.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

enum class TvButtonSize(val size: DpSize) {
    Medium(DpSize(300.dp, 36.dp))
}
