package com.vk.metrics.performance.images

/**
 * Интерфейс для сбора статистики по кэшам изображений.
 *
 * Он позволяет сообщать о попаданиях в кэш изображений для их источника и сохранять информацию о
 * самих кэшах изображений.
 */
interface ImageCacheStatsSink {
    /**
     * Сохраняет информацию о попадании в кэш изображений для их источника.
     *
     * @param source источник изображений.
     * @param numRequests количество запросов.
     * @param numHits количество попаданий.
     */
    fun recordHitStats(source: ImageCacheSource, numRequests: Long, numHits: Long)

    /**
     * Сохраняет информацию о самом кэше.
     *
     * @param source источник изображений.
     * @param path путь к кэшу.
     * @param size размер.
     */
    fun addCacheEntry(source: ImageCacheSource, path: String, size: Long)
}
