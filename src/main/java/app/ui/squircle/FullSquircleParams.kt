/*
 * Data-class equality makes radius plus curvature the path cache key.
 */
package app.ui.squircle

data class FullSquircleParams
constructor(
    val radius: Int,
    val curvature: Double
)
