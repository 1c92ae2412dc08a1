/*
 * Adapts ImageUrls image loading to the bitmaploader ImageLoader interface. load starts a request
 * for the uri, passes the chain the I/O and main schedulers, and routes each bitmap or error to
 * the caller's listener through two small delivery wrappers. The returned Cancellable keeps the
 * handle produced by that chain so the caller can stop the load later.
 */
package com.vk.dratavan

import android.graphics.Bitmap
import android.net.Uri
import bitmaploader.Cancellable
import bitmaploader.ImageLoader
import bitmapoptions.Transformation
import com.vk.core.concurrent.Schedulers
import com.vk.imageloader.ImageLoadOrigins
import com.vk.imageloader.ImageUrls

class VideoBitmapLoader : ImageLoader {

    @Suppress("UNUSED_PARAMETER")
    override fun load(
        uri: Uri,
        listener: ImageLoader.ImageLoadListener,
        vararg transformations: Transformation
    ): Cancellable {
        // The requested transformations are never applied, which is why the parameter warning is
        // suppressed; only the uri, three zero arguments and the default origin are passed on.
        val loadObs = ImageUrls.load(
                uri,
                0,
                0,
                0,
                ImageLoadOrigins.defaultOrigin(),
                null,
                null
        )
        val obs = loadObs.S0(Schedulers.ioScheduler())
                .q0(Schedulers.mainScheduler())
                .P0(
                    BitmapDeliverer(listener)::deliverBitmap,
                    ErrorDeliverer(listener)::deliverError
                )
        return BitmapLoadCancellable(obs)
    }

    /**
     * cancel forwards to the held handle, so calling it affects only the load that created this
     * wrapper.
     */
    private class BitmapLoadCancellable(private val disposable: oe0.c_2) : Cancellable {
        override fun cancel() {
            disposable.b()
        }
    }

    private class BitmapDeliverer(private val listener: ImageLoader.ImageLoadListener) {

        fun deliverBitmap(bitmap: Bitmap) {
            listener.onBitmap(bitmap)
        }
    }

    private class ErrorDeliverer(private val listener: ImageLoader.ImageLoadListener) {

        fun deliverError(e: Throwable) {
            // Only Exception subtypes reach the listener; other Throwables such as Error are
            // dropped here and the listener gets no callback at all.
            if (e is Exception) {
                listener.onError(e)
            }
        }
    }

}
