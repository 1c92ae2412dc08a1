package com.vk.metrics.performance.images

/**Приёмник данных о размерах в кэше приложения и метрик по дисковому/оперативному кэшу приложения*/
interface ImageStatsSink {
    /**
     * requests and hits are running totals; ImageCacheStats replaces stored values with them.
     */
    fun recordHits(source: ImageCacheSource, requests: Long, hits: Long)
    fun onEntryAdded(source: ImageCacheSource, path: String, size: Long)
}
