package svg

import a8.c_2
import a8.e_2

class SvgHeaderMatcher : c_2.a_2 {
    override fun a(headerBytes: ByteArray, headerSize: Int): c_2? {
        // Any XML declaration also matches, so non-SVG XML is routed here too.
        val isSvgTag = e_2.c(headerBytes, svgTag) || e_2.c(headerBytes, xmlDeclTag)

        return if (isSvgTag) {
            SvgFormat
        } else null
    }

    override fun b(): Int {
        return svgTagLength
    }

    companion object {
        private val svgTag = e_2.a("<svg")
        private val xmlDeclTag = e_2.a("<?xm")

        // Both checked prefixes have the same length
        private val svgTagLength = "<svg".toByteArray(Charsets.US_ASCII).size
    }
}
