/*
 * Reports its fixed Quality through a callback looked up anew on each event, but only when the
 * pipeline's final producer was reached from cache; non-cache loads report nothing.
 */
package app.imageloader

import com.facebook.imagepipeline.listener.BaseRequestListener
import com.vk.imageloader.fresco.Quality

class QualityReadyListener(private val quality: Quality, private val callback: () -> QualityCallback?) : BaseRequestListener() {
    override fun onUltimateProducerReached(id: String, uri: String, fromCache: Boolean) {
        if (fromCache) {
            callback()?.onQuality(quality)
        }
    }
}
