/*
 * Mutable per-corner flags that choose between the two corner bitmap radii.
 */
package app.layout2

data class ViewPosition(
    var isLeftTop: Boolean = false,
    var isRightTop: Boolean = false,
    var isRightBottom: Boolean = false,
    var isLeftBottom: Boolean = false
)
