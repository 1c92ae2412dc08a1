/*
 * Holds immutable map display settings and an optional camera callback, so variants are made with
 * copy() rather than by changing a shared instance.
 */
package map

import com.vk.media.camera.CameraCallback

/**
 * Every flag defaults to false, mapType defaults to 1 and camera defaults to null.
 */
data class MapOptionsConfig(
    val ambientEnabled: Boolean = false,
    val compassEnabled: Boolean = false,
    val liteMode: Boolean = false,
    val mapToolbarEnabled: Boolean = false,
    val mapType: Int = 1,
    val rotateGesturesEnabled: Boolean = false,
    val scrollGesturesEnabled: Boolean = false,
    val tiltGesturesEnabled: Boolean = false,
    val useViewLifecycle: Boolean = false,
    val zoomControlsEnabled: Boolean = false,
    val camera: CameraCallback? = null
)
