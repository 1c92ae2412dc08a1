package com.vk.tv.utils

/**
 * Предоставляет плотность экрана
 */
interface DensityProvider {
    /**
     * May be null, so callers need a path without a replacement density.
     */
    val density: androidx.compose.ui.unit.Density?
}
