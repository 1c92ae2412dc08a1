package com.vk.metrics.performance.images

/**
 * Интерфейс для отслеживания загрузок изображений по их источнику.
 */
interface ImageCacheListener {
    /**
     * Сигнал о начале загрузки изображения.
     *
     * @param key идентификатор изображения.
     * @param source источник изображения.
     */
    fun onLoadStarted(key: String, source: ImageCacheSource)

    /**
     * Сигнал об окончании загрузки изображения.
     *
     * @param key идентификатор изображения.
     * @param source источник изображения.
     */
    fun onLoadFinished(key: String, source: ImageCacheSource)
}
