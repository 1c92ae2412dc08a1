/*
 * Holds four paddings, and the two-argument constructor mirrors horizontal and vertical values.
 */
package app.text3

data class PaddingValues(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
) {
    constructor(horizontal: Int = 0, vertical: Int = 0) : this(horizontal, vertical, horizontal, vertical)
}
