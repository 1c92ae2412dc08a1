/*
 * Holds named button size presets for TvButton, and the private constructor leaves them reachable
 * only through the companion.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

class TvButtonSizes private constructor() {

    companion object {
        val regularSize = wrapSize(DpSize(300.dp, 36.dp))
        val compactSize = wrapSize(DpSize(173.dp, 36.dp))
        val wideSize = wrapSize(DpSize(157.dp, 36.dp))
        /**
         * With Unspecified, TvButton lets its content set the size.
         */
        val autoSize = wrapSize(DpSize.Unspecified)

        private fun wrapSize(size: DpSize): DpSize {
            return size
        }
    }
}
