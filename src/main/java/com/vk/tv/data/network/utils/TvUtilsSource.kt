/*
 * Shortens a link through the utils API's short-link call after useDefaults, suspending until
 * execute returns, and gives an empty string when the reply has no short URL.
 */
package com.vk.tv.data.network.utils

import apirequest.asRequestBuilder
import app.api.utils.createUtilsApi

class TvUtilsSource {
    suspend fun getShortLink(link: String): String {
        return createUtilsApi()
            .utilsGetShortLink(link)
            .asRequestBuilder()
            .useDefaults()
            .execute()
            .shortUrl
            .orEmpty()
    }
}
