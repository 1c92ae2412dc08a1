package app.gradients

/**
 * Shape of a gradient: its float values and flag bits, interpolated by lerpShadow.
 */
class Shape2(val values: FloatArray, val flags: Int)
