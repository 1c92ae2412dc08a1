package com.vk.tv.base.socket

import android.net.Uri

object UriClientIdExtractor {
    /**
     * Extracts clientId from URL
     *
     * @param url resource descriptor of the client connection
     */
    fun extractClientId(url: String?): String? {
        if (url != null) {
            try {
                return Uri.parse(url).getQueryParameter("clientId")
            } catch (ignored: Exception) {
            }
        }

        return null
    }
}
