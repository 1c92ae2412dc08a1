/*
 * Extracts the clientId query parameter from a resource path; null input, parse errors or a
 * missing parameter give null.
 */
package com.vk.tv.socket

import android.net.Uri

object TvSocketUtils {
	fun getClientId(resource: String?): String? {
		resource ?: return null
		return try {
			val uri = Uri.parse(resource)
			uri.getQueryParameter("clientId")
		} catch (ex: Exception) {
			null
		}
	}
}
