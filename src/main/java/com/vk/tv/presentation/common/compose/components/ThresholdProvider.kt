/*
 * Threshold callback that ignores the from and to states and always returns a fractional threshold
 * of 0.5, the midpoint between them.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

@OptIn(ExperimentalMaterialApi::class)
internal data object ThresholdProvider : (Boolean, Boolean) -> ThresholdConfig {
    override fun invoke(
        from: Boolean,
        to: Boolean,
    ): ThresholdConfig = FractionalThreshold(fraction = 0.5f)
}
