package com.vk.tv.utils

import android.content.res.Resources
import android.util.DisplayMetrics

/**
 * Хелперы плотности
 */
object DensityUtils {

    /**
     * Возвращает увеличенную плотность для экранов с базовой плотностью
     */
    fun resolveDensity(resources: Resources): androidx.compose.ui.unit.Density? {
        // Only the exact key density 1.0, scaled density 1.0, 160 dpi gets a result, built from
        // 1.35 and the current font scale; any other display returns null.
        return resources.displayMetrics
            .let { densityKey(it) }
            .takeIf { it == "1.0_1.0_160" }
            ?.let { androidx.compose.ui.unit.Density(1.35f, resources.configuration.fontScale) }
    }

    /**
     * Формат для ключа плотности
     */
    fun densityKey(metrics: DisplayMetrics): String = "${metrics.density}_${metrics.scaledDensity}_${metrics.densityDpi}"

}
