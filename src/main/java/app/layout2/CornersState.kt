/*
 * Per-corner rounding flags; each corner is rounded unless switched off.
 */
package app.layout2

data class CornersState(
    val roundLeftTop: Boolean = true,
    val roundRightTop: Boolean = true,
    val roundRightBottom: Boolean = true,
    val roundLeftBottom: Boolean = true
)
