/*
 * Counts the UTF-8 bytes that the chars in [beginIndex, endIndex) would encode to, in one pass.
 * Each char counts as 1, 2 or 3 bytes by its code, and a valid surrogate pair counts as 4.
 */
package app.encoding

fun String.utf8Length(beginIndex: Int = 0, endIndex: Int = length): Long {
    require(beginIndex >= 0) { "beginIndex < 0: $beginIndex" }
    require(endIndex >= beginIndex) { "endIndex < beginIndex: $endIndex < $beginIndex" }
    require(endIndex <= length) { "endIndex > string.length: $endIndex > $length" }
    var result = 0L
    var i = beginIndex
    while (i < endIndex) {
        val c = this[i].code
        when {
            c < 0x80 -> {
                result += 1
                i += 1
            }

            c < 0x800 -> {
                result += 2
                i += 1
            }

            c in 0xD800..0xDFFF -> {
                val low = if (i + 1 < endIndex) this[i + 1].code else 0
                if (c <= 0xDBFF && low in 0xDC00..0xDFFF) {
                    result += 4
                    i += 2
                } else {
                    result += 1
                    i += 1
                }
            }

            else -> {
                result += 3
                i += 1
            }
        }
    }
    return result
}
