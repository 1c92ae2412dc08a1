/*
 * Extends a pipeline factory base so that b returns an OomRetryingBitmapProducer built from three
 * values read off config. That producer wraps the inherited i call. On OutOfMemoryError it signals
 * low memory, trims memory, calls i once more and reports the first error. The producer is made on
 * the first b call and cached in internalProducerFactory. The constructor keeps context and config
 * for later use.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import com.vk.core.util.MemoryUtils
import com.vk.metrics.eventtracking.EventTracking

class ImagePipelineFactory internal constructor(context: Context, config: q8.e0_2) : q8.f0(config) {

    private var internalProducerFactory: q8.i_2? = null
    private val context: Context
    val config: q8.e0_2

    inner class OomRetryingBitmapProducer(
        trimmableRegistry: u6.c_2?,
        bitmapPool: q8.g0_2,
        pooledByteBufferFactory: q8.h0_2?
    ) : q8.m_2(
        trimmableRegistry,
        bitmapPool,
        pooledByteBufferFactory,
        false
    ) {
        /**
         * Returns null when both attempts throw OutOfMemoryError, because the second error is
         * swallowed. Other throwables pass through.
         */
        override fun i(size: Int): Bitmap? {
            var bitmap: Bitmap? = null
            try {
                bitmap = super.i(size)
            } catch (oom: OutOfMemoryError) {
                // Low-memory listeners and a memory trim run before the retry, giving the second
                // call a chance to succeed.
                PlayerEventListener.onLowMemory()
                MemoryUtils.trimMemory()
                try {
                    bitmap = super.i(size)
                } catch (oom2: OutOfMemoryError) {
                }
                try {
                    // Reporting is wrapped so that a tracking failure can't replace the result.
                    // The first error is logged whether or not the retry worked.
                    EventTracking.logException(ImageDecodeException("", oom))
                } catch (e: Exception) {
                }
            }
            return bitmap
        }
    }

    /**
     * Carries the caught OutOfMemoryError as its cause when it is sent to event tracking.
     */
    class ImageDecodeException : Exception {

        constructor(
            string: String?,
            throwable: Throwable?
        ) : super(string, throwable) {
        }
    }

    /**
     * Lazily creates the bitmap pool that retries an allocation once after an OOM.
     */
    override fun b(): q8.i_2 {
        // After the first call, the same producer instance is returned every time.
        if (internalProducerFactory == null) {
            internalProducerFactory = OomRetryingBitmapProducer(
                config.i(),
                config.c(),
                config.d()
            )
        }
        return internalProducerFactory!!
    }

    init {
        this.context = context
        this.config = config
    }
}
