/*
 * Supplies a replacement Compose Density only for displays whose metrics match one fixed
 * combination; every other display gets null.
 */
package com.vk.tv.utils

import android.content.res.Resources
import android.util.DisplayMetrics
import androidx.compose.ui.unit.Density

object DisplayDensityHelper {

    private val baseDensityKey = "1.0_1.0_160"

    /**
     * Returns custom Density for baseline 1x display metrics.
     */
    fun getDensityForResources(resources: Resources): Density? {
        // This matches only when density and scaledDensity both print as 1.0 and densityDpi is
        // 160; fontScale still comes from the configuration.
        return if (baseDensityKey == densityKey(resources.displayMetrics)) {
            Density(
                density = 1.35f,
                fontScale = resources.configuration.fontScale
            )
        } else {
            null
        }
    }

    fun densityKey(metrics: DisplayMetrics): String {
        // Floats print with a decimal point, so density 2.0 gives "2.0", not "2".
        return "${metrics.density}_${metrics.scaledDensity}_${metrics.densityDpi}"
    }
}
