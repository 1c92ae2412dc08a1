/*
 * Holds the scratch translation bounds that the clamp methods fill during each drag.
 */
package ui.pinchzoom

data class PinchRestriction(
    var minX: Float = 0f,
    var minY: Float = 0f,
    var maxX: Float = 0f,
    var maxY: Float = 0f
)
