/*
 * Keeps OkHttp cookies in memory, identified by name, domain, path, secure and host-only flags, so
 * a newer cookie with the same identity replaces the stored one. saveFromResponse adds every
 * response cookie. loadForRequest deletes expired cookies and returns the rest that match the
 * request URL. clear empties the store. Save and load each lock the set for their whole loop,
 * because iterating a synchronized set is not atomic on its own.
 */
package ru.ok.android.video.pixels.transport.okhttp

import java.util.Collections

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class OkHttpCookiesJar : CookieJar {
    private val cache = Collections.synchronizedSet(mutableSetOf<IdentifiableCookie>())

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        synchronized(cache) {
            cookies.map { IdentifiableCookie(it) }.forEach {
                // Remove before add, since add keeps an existing equal element; this swaps in the
                // new value and expiry.
                cache.remove(it)
                cache.add(it)
            }
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val validCookies = ArrayList<Cookie>()
        synchronized(cache) {
            val iterator = cache.iterator()
            while (iterator.hasNext()) {
                val cookie = iterator.next().cookie
                when {
                    // Expired cookies are purged even when they would not match this URL.
                    isCookieExpired(cookie) -> {
                        iterator.remove()
                    }
                    isCookieValid(cookie, url) -> {
                        validCookies.add(cookie)
                    }
                }
            }
        }
        return validCookies
    }

    fun clear() {
        cache.clear()
    }

    private fun isCookieExpired(cookie: Cookie): Boolean {
        return cookie.expiresAt < System.currentTimeMillis()
    }

    private fun isCookieValid(cookie: Cookie, url: HttpUrl): Boolean {
        return cookie.matches(url)
    }

    class IdentifiableCookie(val cookie: Cookie) {
        override fun equals(other: Any?): Boolean {
            if (other !is IdentifiableCookie) return false
            return (
                (other.cookie.name == this.cookie.name)
                    && (other.cookie.domain == this.cookie.domain)
                    && (other.cookie.path == this.cookie.path)
                    && (other.cookie.secure == this.cookie.secure)
                    && (other.cookie.hostOnly == this.cookie.hostOnly)
                )
        }

        override fun hashCode(): Int {
            var hash = 17
            hash = 31 * hash + cookie.name.hashCode()
            hash = 31 * hash + cookie.domain.hashCode()
            hash = 31 * hash + cookie.path.hashCode()
            // Flags map to 0 or 1, so the hash uses the same fields as equals.
            hash = 31 * hash + (if (cookie.secure) 0 else 1)
            hash = 31 * hash + (if (cookie.hostOnly) 0 else 1)
            return hash
        }
    }
}
