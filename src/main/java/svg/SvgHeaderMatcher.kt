package svg

import com.facebook.imageformat.ImageFormat as c_2
import com.facebook.imageformat.ImageFormatCheckerUtils as e_2

class SvgHeaderMatcher : c_2.FormatChecker {
    override fun determineFormat(headerBytes: ByteArray, headerSize: Int): c_2 {
        // Any XML declaration also matches, so non-SVG XML is routed here too.
        val isSvgTag = e_2.startsWithPattern(headerBytes, svgTag) || e_2.startsWithPattern(headerBytes, xmlDeclTag)

        return if (isSvgTag) {
            SvgFormat
        } else c_2.UNKNOWN
    }

    override val headerSize: Int get() {
        return svgTagLength
    }

    companion object {
        private val svgTag = e_2.asciiBytes("<svg")
        private val xmlDeclTag = e_2.asciiBytes("<?xm")

        // Both checked prefixes have the same length
        private val svgTagLength = "<svg".toByteArray(Charsets.US_ASCII).size
    }
}
