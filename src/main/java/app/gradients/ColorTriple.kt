/*
 * Holds three RGB float arrays; the hex-string constructor converts each one with parseRgb.
 */
package app.gradients

class ColorTriple(
    val startRgb: FloatArray,
    val midRgb: FloatArray,
    val endRgb: FloatArray,
) {
    constructor(startHex: String, midHex: String, endHex: String) : this(
        parseRgb(startHex),
        parseRgb(midHex),
        parseRgb(endHex),
    )
}
