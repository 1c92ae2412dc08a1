package app.connect

import android.graphics.Bitmap
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import app.image3.BitmapLoader
import io.reactivex.rxjava3.core.Single
import image.ImageControllerFactory

/**
 * Gives the kit the host app's images and image views; the host hands it to SdkConfigurator.
 */
interface PromoBridge {
    /** Makes the image controllers (an image view and its loader) the kit's lists and avatars show. */
    val imageProvider: ImageControllerFactory<View>

    /** The image views of the catalog's rows, as [imageProvider] makes them. */
    fun getImageFactory(): ImageControllerFactory<View> = imageProvider

    /** The catalog's pictures as bitmaps, drawn from the host's image loader (the registry's navigationBridge). */
    fun getImageLoader(): BitmapLoader = object : BitmapLoader {
        private fun drawable(url: String, width: Int, height: Int) =
            checkNotNull(checkNotNull(SuperappBridgeRegistry.navigationBridge) { "navigationBridge is not set" }
                .loadDrawable(url, width, height)) { "no image at $url" }

        override fun loadBitmap(url: String, width: Int, height: Int): Single<Bitmap> =
            Single.fromCallable { drawable(url, width, height).toBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1)) }

        override fun loadBitmapByUrl(url: String): Single<Bitmap> = Single.fromCallable { drawable(url, 0, 0).toBitmap() }
    }
}
