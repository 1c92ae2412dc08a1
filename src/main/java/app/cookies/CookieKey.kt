/*
 * Wraps an OkHttp cookie so that sets treat cookies with the same name, domain, path, secure flag
 * and hostOnly flag as one entry, ignoring value and expiry. CookieStoreImpl relies on this by
 * removing the equal key and then adding the new one.
 */
package app.cookies

import okhttp3.Cookie

class CookieKey(val cookie: Cookie) {

    override fun equals(other: Any?): Boolean {
        return other is CookieKey &&
                other.cookie.name == cookie.name &&
                other.cookie.domain == cookie.domain &&
                other.cookie.path == cookie.path &&
                other.cookie.secure == cookie.secure &&
                other.cookie.hostOnly == cookie.hostOnly
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + cookie.name.hashCode()
        result = 31 * result + cookie.domain.hashCode()
        result = 31 * result + cookie.path.hashCode()
        // Secure maps to 0 and insecure to 1. Either way, equal keys hash alike, because equals
        // compares these same five fields.
        result = 31 * result + if (!cookie.secure) 1 else 0
        result = 31 * result + if (!cookie.hostOnly) 1 else 0
        return result
    }

    companion object {
        fun wrapAll(collection: Collection<Cookie>): List<CookieKey> {
            val result = ArrayList<CookieKey>(collection.size)
            for (cookie in collection) {
                result.add(CookieKey(cookie))
            }
            return result
        }
    }
}
