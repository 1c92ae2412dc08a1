package com.vk.tv.utils

import androidx.compose.ui.unit.Density as ScreenDensity

/**
 * A simple interface to get a density for TV screen.
 */
interface HasDensity {
    /**
     * Non-null, so implementers need a value even when resolveDensity returns null.
     */
    val density: ScreenDensity
}
