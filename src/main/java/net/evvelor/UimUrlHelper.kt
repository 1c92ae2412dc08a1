/*
 * Static helpers that check path prefixes, search a path case-insensitively for any item of a
 * collection, and pick a path segment.
 */
package net.evvelor

import android.net.Uri

object UimUrlHelper {

    @JvmStatic
    fun isUimPath(path: String?): Boolean {
        if (path == null) return false
        return path.startsWith("/newuim") || path.startsWith("/uim") || path.startsWith("/ruim")
    }

    @JvmStatic
    fun containsIgnoreCase(path: String, collection: Collection<String>): Boolean {
        if (collection.isEmpty()) return false
        for (item in collection) {
            if (path.contains(item, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun getFirstPathSegment(uri: Uri): String {
        // "/a/b/c" returns "b", the segment at index 1; with fewer than two segments they are
        // joined with underscores instead, so "/a" returns "a".
        return if (1 <= uri.pathSegments.lastIndex) {
            uri.pathSegments[1]
        } else {
            uri.pathSegments.joinToString("_")
        }
    }
}
