/*
 * Value holder for the segments and separator that TextLayoutHelper joins; equality and hash use
 * both fields, so instances with equal lists and separators compare equal.
 */
package text.segments

class TextSegments(val segments: List<Segment>, val separator: CharSequence) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextSegments) return false
        if (segments != other.segments) return false
        if (separator != other.separator) return false
        return true
    }

    override fun hashCode(): Int {
        return segments.hashCode() * 31 + separator.hashCode()
    }

    override fun toString(): String = "VideoInfo(segments=$segments, separator=$separator)"
}
