/*
 * Translation delta of one drag step, which the clamp methods shrink in place.
 */
package ui.pinchzoom

data class PinchDeltaHandler(var deltaX: Float = 0f, var deltaY: Float = 0f)
