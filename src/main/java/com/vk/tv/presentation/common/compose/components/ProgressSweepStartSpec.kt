/*
 * Keyframes that ease from 0 to 290 over 700 ms, then hold 290 until 1400 ms.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.animation.core.KeyframesSpec

internal val ProgressSweepStartSpec: KeyframesSpec.KeyframesSpecConfig<Float>.() -> Unit = {
    durationMillis = 1400
    0f at 0 with ProgressEasing
    290f at 700
}
