package services

import android.view.View
import app.connect.ImageLoader
import app.connect.SuperappBridgeRegistry
import image.ImageControllerFactory

/**
 * The host services the kit's views take from the bridge registry; null until the host sets them.
 */
object ServiceLocator {

    fun imageControllerFactory(): ImageControllerFactory<View>? = SuperappBridgeRegistry.promoBridge?.imageProvider

    fun imageLoader(): ImageLoader? = SuperappBridgeRegistry.navigationBridge
}
