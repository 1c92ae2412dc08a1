/*
 * Value key pairing radius and curvature; data-class equality lets it key the path cache.
 */
package app.squircle

data class FullSquircleParams(val radius: Int, val curvature: Double)
