/*
 * Implements BitmapSource by asking ImageLoader for the bitmap at a uri and converting the result
 * into a Future that callers can block on or poll.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.executor.ThreadPools
import app.image.DataSourceFactory
import com.vk.imageloader.ImageLoader
import java.util.concurrent.Future
import app.ui.common.BitmapSource
import x5.ImagePostprocessor

class BitmapLoader : BitmapSource {

    override fun loadBitmap(uri: Uri, context: Context, transparent: Boolean): Future<Bitmap> {
        // An ImagePostprocessor is passed only when transparent is true, otherwise null; the
        // context argument is ignored.
        return ImageLoader.getBitmap(
            uri,
            0,
            0,
            0,
            DataSourceFactory.create(),
            null,
            if (transparent) ImagePostprocessor(2, 30) else null,
            false,
            false,
        ).J0(ThreadPools.instance.backgroundScheduler())
            .toFuture()
    }

}
