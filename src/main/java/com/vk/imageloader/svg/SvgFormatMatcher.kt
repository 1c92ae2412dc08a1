/*
 * Returns SvgFormat when xa.e_2.c holds for the bytes against either marker from xa.e_2.a, and
 * null otherwise. b gives the byte length of "<svg".
 */
package com.vk.imageloader.svg

/**
 * Detects SVG images by a leading `<svg` or `<?xm` header.
 */
class SvgFormatMatcher : xa.c_2.a_2 {

    override fun a(bytes: ByteArray, length: Int): xa.c_2? {
        return if (xa.e_2.c(bytes, svgTagBytes) || xa.e_2.c(bytes, xmlTagBytes)) {
            SvgFormat
        } else {
            null
        }
    }

    override fun b(): Int = svgMarkerLength

    companion object {
        /**
         * Both markers have four characters, so one length covers either.
         */
        private val svgMarkerLength = "<svg".toByteArray(kotlin.text.d_2.c).size
        private val svgTagBytes = xa.e_2.a("<svg")
        private val xmlTagBytes = xa.e_2.a("<?xm")
    }
}
