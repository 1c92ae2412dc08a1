/*
 * Returns the link's clientId query parameter, or null when the link is null, lacks the parameter
 * or throws while parsing.
 */
package com.vk.tv.base.socket

import android.net.Uri

object ClientIdParser {
    fun parseClientId(link: String?): String? {
        if (link == null) return null
        return try {
            Uri.parse(link).getQueryParameter("clientId")
        } catch (e: Exception) {
            null
        }
    }
}
