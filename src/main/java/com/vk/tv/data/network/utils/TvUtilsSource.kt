package com.vk.tv.data.network.utils

import com.vk.api.request.coroutine.withDefaults
import links.LinksApi
import requests.toCoroutineRequest

class TvUtilsSource {
    /**
     * A response without shortUrl yields an empty string, not null.
     */
    suspend fun getShortLink(link: String): String {
        return LinksApi.create()
            .shorten(link)
            .toCoroutineRequest()
            .withDefaults()
            .executeAwait()
            .shortUrl
            .orEmpty()
    }
}
