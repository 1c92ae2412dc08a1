package app.connect

import android.view.View
import image.ImageControllerFactory

/**
 * Gives the kit the host app's images and image views; the host hands it to SdkConfigurator.
 */
interface PromoBridge {
    /** Makes the image controllers (an image view and its loader) the kit's lists and avatars show. */
    val imageProvider: ImageControllerFactory<View>
}
