/*
 * Keyframes that hold 0 until 700 ms, then ease to 290 by 1400 ms.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.animation.core.KeyframesSpec

internal val ProgressSweepEndSpec: KeyframesSpec.KeyframesSpecConfig<Float>.() -> Unit = {
    durationMillis = 1400
    0f at 700 with ProgressEasing
    290f at durationMillis
}
