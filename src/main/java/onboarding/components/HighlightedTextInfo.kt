/*
 * Strips underline tags and records the first tagged span's start and end in the stripped text, or
 * -1 to -1 with the input untouched when either tag is absent.
 */
package onboarding.components

data class HighlightedTextInfo(val cleanText: String, val tokenPosition: Pair<Int, Int>) {
    companion object {
        val regex: Regex by lazy { Regex("(<u>|</u>)") }

        fun parse(input: String): HighlightedTextInfo {
            val openTagId: Int = input.indexOf("<u>")
            val closeTagId: Int = input.indexOf("</u>")
            if (openTagId == -1 || closeTagId == -1) {
                val invalidToken: Int = -1
                return HighlightedTextInfo(input, invalidToken to invalidToken)
            } else {
                val cleanText = input.replace(regex, "")
                // Subtracting the three-character opening tag maps the close index into the clean
                // text: "a<u>bc</u>d" gives 1 to 3.
                return HighlightedTextInfo(
                    cleanText = cleanText,
                    tokenPosition = openTagId to (closeTagId - 3)
                )
            }
        }
    }
}
