package app.connect

import android.view.View
import image.ImageControllerFactory

/**
 * Gives the kit the host app's images and image views; the host hands it to SdkConfigurator.
 */
interface PromoBridge {
    /** Makes the image controllers (an image view and its loader) the kit's lists and avatars show. */
    val imageProvider: ImageControllerFactory<View>

    /** The image views of the catalog's rows, as [imageProvider] makes them. */
    fun getImageFactory(): ImageControllerFactory<View> = imageProvider

    /** The host's image loader (the registry's navigationBridge). */
    fun getImageLoader(): ImageLoader = checkNotNull(SuperappBridgeRegistry.navigationBridge) { "navigationBridge is not set" }
}
