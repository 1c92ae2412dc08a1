package app.imageloader

import com.vk.imageloader.fresco.Quality

class QualityReadyListener(private val quality: Quality, private val callback: () -> QualityCallback?) : mb.a_2() {
    override fun h(id: String?, uri: String?, fromCache: Boolean) {
        // Only cache hits report quality; the callback is resolved now, possibly null.
        if (fromCache) {
            callback()?.onQuality(quality)
        }
    }
}
