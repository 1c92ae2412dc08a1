/*
 * Typed access to one SharedPreferences store for the proxy URL, the proxy certificates and the
 * refresh interval that scheduleRefresh reads as minutes. Setters use apply, so a value can be
 * read back at once while the disk write happens later.
 */
package com.vk.metrics.firebase

import android.content.SharedPreferences
import app.prefs2.PrefsStore

public class FirebasePreferences(private val prefs: SharedPreferences) {

	public fun getProxyCerts(): String {
		// The !! rests on the non-null default: a missing key yields an empty string.
		return prefs.getString(PREF_PROXY_CERTS, "")!!
	}

	public fun getProxyUrl(): String {
		return prefs.getString(PREF_PROXY_URL, "")!!
	}

	public fun getFetchInterval(): Long {
		// Returns 3600 while nothing is stored, and a stored -1 after a parse that lacks the
		// field.
		return prefs.getLong(PREF_APP_MINIMUM_UPDATE_INTERVAL, 3600)
	}

	public fun setProxyCerts(certs: String) {
		prefs.edit().putString(PREF_PROXY_CERTS, certs).apply()
	}

	public fun setProxyUrl(url: String) {
		prefs.edit().putString(PREF_PROXY_URL, url).apply()
	}

	public fun setFetchInterval(interval: Long) {
		prefs.edit().putLong(PREF_APP_MINIMUM_UPDATE_INTERVAL, interval).apply()
	}

	companion object {
		private const val PREF_PROXY_CERTS = "config_network_proxy_certs"
		private const val PREF_PROXY_URL = "config_network_proxy"
		private const val PREF_APP_MINIMUM_UPDATE_INTERVAL = "config_app_update_interval"
	}
}
