/*
 * Declares a cookie collection that can be iterated with removal and also accepts cookies in bulk.
 */
package app.cookies

import okhttp3.Cookie

interface CookieStore : MutableIterable<Cookie> {
    fun addAll(cookies: Collection<Cookie>)
}
