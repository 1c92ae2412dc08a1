package com.vk.movika.tools.graph

/**
 * ["a", "b"] gives ["a", "b"] as JSON text; an empty list gives [].
 */
internal fun List<String>.mergeChapterIds(): String = joinToString(", ", "[", "]") {
    "\"$it\""
}

/**
 * A null manifest gives "". A "media" value ending in json is replaced by the raw media text, and
 * null media gives null.
 */
internal fun String?.mergeMediaIntoManifest(media: String?): String {
    if (this == null) return ""
    return try {
        replace("\"media\":\\s*\".*json\"".toRegex(), Regex.escapeReplacement("\"media\": $media"))
    } catch (e: IndexOutOfBoundsException) {
        // Keep the manifest unchanged if the replacement cannot be applied
        this
    }
}
