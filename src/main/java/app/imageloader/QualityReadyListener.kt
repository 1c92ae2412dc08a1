package app.imageloader

import com.facebook.imagepipeline.listener.BaseRequestListener as mb_a_2
import com.vk.imageloader.fresco.Quality

class QualityReadyListener(private val quality: Quality, private val callback: () -> QualityCallback?) : mb_a_2() {
    override fun onUltimateProducerReached(id: String, uri: String, fromCache: Boolean) {
        // Only cache hits report quality; the callback is resolved now, possibly null.
        if (fromCache) {
            callback()?.onQuality(quality)
        }
    }
}
