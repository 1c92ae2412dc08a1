/*
 * String checks on request URLs: whether a URL contains any of three fixed fragments, whether it
 * starts with any given prefix, and a key built from its path segments.
 */
package net.syvolio

import android.net.Uri

object UrlPathMatcher {
    private const val UIM_PATH_PATTERN = "/newuim"
    private const val UIM_MAIN_PATH_PATTERN = "/uim"
    private const val UIM_RECONNECT_PATH_PATTERN = "/ruim"

    @JvmStatic
    fun isUimUrl(url: String?): Boolean {
        if (url == null) return false
        // A fragment matches anywhere in the string, not only in the path.
        return url.contains(UIM_PATH_PATTERN) ||
            url.contains(UIM_MAIN_PATH_PATTERN) ||
            url.contains(UIM_RECONNECT_PATH_PATTERN)
    }

    /**
     * Compares prefixes case-insensitively and returns at the first hit. An empty collection gives
     * false.
     */
    fun isUrlContainsAnyPrefix(url: String, prefixes: Collection<String>): Boolean {
        prefixes.forEach { prefix ->
            if (url.startsWith(prefix, ignoreCase = true)) return true
        }
        return false
    }

    fun getPathKey(uri: Uri): String {
        // Uses the second path segment when there is one, otherwise joins all segments with
        // underscores. For example, "/api/feed/list" gives "feed", and "/feed" also gives "feed".
        return uri.pathSegments.getOrElse(1) { uri.pathSegments.joinToString("_") }
    }
}
