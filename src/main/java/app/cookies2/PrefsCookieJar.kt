/*
 * Stores only the whitelisted cookie names in SharedPreferences, with an in-memory cache in front.
 * On a response, matching cookies go to both the cache and prefs. On a request, each name is
 * served from the cache or rebuilt from prefs, and expired ones are deleted from both. The request
 * URL plays no part in the choice.
 */
package app.cookies2

import android.content.Context
import android.content.SharedPreferences
import com.vk.api.sdk.VKHost
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import java.util.concurrent.ConcurrentHashMap

class PrefsCookieJar(context: Context) : CookieJar {
	private val prefs: SharedPreferences = context.getSharedPreferences("cookieStoragePrefs", Context.MODE_PRIVATE)

	/**
	 * Keyed by cookie name. It is filled on save and on the first successful prefs read, and
	 * entries are dropped on expiry.
	 */
	private val cookieCache = ConcurrentHashMap<String, Cookie>()

	override fun loadForRequest(url: HttpUrl): List<Cookie> {
		return cookieNames
			.mapNotNull { name ->
				val cached = cookieCache[name]
				// An expired cached cookie is also erased from prefs, so the following loadCookie
				// finds nothing.
				if (cached != null && isExpired(cached)) {
					removeCookie(cached)
					return@mapNotNull null
				} else if (cached != null) {
					return@mapNotNull cached
				}
				loadCookie(name)?.let { c ->
					if (isExpired(c)) {
						removeCookie(c)
						null
					} else {
						cookieCache[c.name] = c
						c
					}
				}
			}
	}

	override fun saveFromResponse(url: HttpUrl, list: List<Cookie>) {
		cookieNames.forEach { name ->
			list.firstOrNull {
				it.name == name
			}?.let { cookie ->
				saveCookie(cookie)
			}
		}
	}

	private fun loadCookie(name: String): Cookie? {
		return prefs.getString(prefKey(COOKIE_VALUE_NAME_PREFIX, name), null)?.let { cookieValue ->
			val expires = prefs.getLong(prefKey(COOKIE_EXPIRES_NAME_PREFIX, name), 0L)
			Cookie.Builder()
				.name(name)
				.value(cookieValue)
				.expiresAt(expires)
				.domain(userAgent)
				.build()
		}
	}

	private fun prefKey(prefix: String, name: String): String = "$prefix$name"

	private fun isExpired(cookie: Cookie): Boolean {
		// Both values are epoch milliseconds. A cookie expiring exactly now still counts as valid.
		return cookie.expiresAt < System.currentTimeMillis()
	}

	private fun removeCookie(cookie: Cookie) {
		cookieCache.remove(cookie.name)
		prefs
			.edit()
			.remove(prefKey(COOKIE_VALUE_NAME_PREFIX, cookie.name))
			.remove(prefKey(COOKIE_EXPIRES_NAME_PREFIX, cookie.name))
			.apply()
	}

	private fun saveCookie(cookie: Cookie) {
		cookieCache[cookie.name] = cookie
		prefs
			.edit()
			.putString(prefKey(COOKIE_VALUE_NAME_PREFIX, cookie.name), cookie.value)
			.putLong(prefKey(COOKIE_EXPIRES_NAME_PREFIX, cookie.name), cookie.expiresAt)
			.apply()
	}

	companion object {
		private val cookieNames = arrayOf(
			"solution429",
		)
		private const val COOKIE_VALUE_NAME_PREFIX = "cookieValue"
		private const val COOKIE_EXPIRES_NAME_PREFIX = "cookieExpires"

		private val userAgent: String get() = VKHost.getHost()
	}
}
