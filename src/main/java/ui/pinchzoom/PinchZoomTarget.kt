/*
 * Holds the shared mutable zoom state that PinchZoomController exposes to the scale listener and
 * touch handler: scale, direction, mode, matrix and pan limits.
 */
package ui.pinchzoom

import android.graphics.Matrix
import com.vk.dratavan.api.pinchtozoom.ZoomDirection
import com.vk.dratavan.api.pinchtozoom.ZoomMode

interface PinchZoomTarget {

    var zoomScale: Float
    var zoomDirection: ZoomDirection
    var zoomMode: ZoomMode
    val matrix: Matrix
    var maxOffsetX: Float
    var maxOffsetY: Float
}
