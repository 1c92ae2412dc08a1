package com.vk.metrics.performance.images

/**Оповещения о загрузке и удалении изображений в кэше приложения */
interface ImageLoadListener {
    fun onImageLoaded(key: String, source: ImageCacheSource)
    /**
     * In ImageCacheTracker, removal discards the load count for that key.
     */
    fun onImageRemoved(key: String, source: ImageCacheSource)
}
