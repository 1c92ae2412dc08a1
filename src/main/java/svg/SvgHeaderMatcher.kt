/*
 * Classifies image data as SvgFormat when its first bytes begin an SVG tag or an XML declaration,
 * and as ImageFormat.UNKNOWN otherwise.
 */
package svg

import com.facebook.imageformat.ImageFormat
import com.facebook.imageformat.ImageFormatCheckerUtils

class SvgHeaderMatcher : ImageFormat.FormatChecker {
    override fun determineFormat(headerBytes: ByteArray, headerSize: Int): ImageFormat {
        // A match needs one of the prefixes at byte 0, and any start of "<?xm" is accepted without
        // looking at the root element.
        val isSvgTag = ImageFormatCheckerUtils.startsWithPattern(headerBytes, svgTag) || ImageFormatCheckerUtils.startsWithPattern(headerBytes, xmlDeclTag)

        return if (isSvgTag) {
            SvgFormat
        } else ImageFormat.UNKNOWN
    }

    /**
     * Four bytes, the length of "<svg", which is also enough for "<?xm".
     */
    override val headerSize: Int get() {
        return svgTagLength
    }

    companion object {
        private val svgTag = ImageFormatCheckerUtils.asciiBytes("<svg")
        private val xmlDeclTag = ImageFormatCheckerUtils.asciiBytes("<?xm")

        // Both checked prefixes have the same length
        private val svgTagLength = "<svg".toByteArray(Charsets.US_ASCII).size
    }
}
