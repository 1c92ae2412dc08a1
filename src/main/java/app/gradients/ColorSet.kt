/*
 * Holds three RGB float arrays; the hex-string constructor fills each one through parseRgb.
 */
package app.gradients

class ColorSet(
    val topRgb: FloatArray,
    val midRgb: FloatArray,
    val bottomRgb: FloatArray,
) {
    constructor(topHex: String, midHex: String, bottomHex: String) : this(
        parseRgb(topHex),
        parseRgb(midHex),
        parseRgb(bottomHex),
    )
}
