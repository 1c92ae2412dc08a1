package com.vk.tv.utils

import units.ScreenDensity

/**
 * A simple interface to get a density for TV screen.
 */
interface HasDensity {
    /**
     * Non-null, so implementers need a value even when resolveDensity returns null.
     */
    val density: ScreenDensity
}
