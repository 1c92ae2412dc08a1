package app.cache.disk

import java.io.File

/**
 * Объект-обертка над параметрами дискового кэша
 *
 * @param cacheDir папка хранения кэша
 * @param sizeLimit лимит размера дискового кэша
 */
internal class DiskCacheConfig(val cacheDir: File, val sizeLimit: Long) {

    /**
     * Zero or a negative limit throws IllegalArgumentException at construction.
     */
    init {
        require(sizeLimit > 0) { "Illegal filesSizeLimit value: $sizeLimit" }
    }
}
