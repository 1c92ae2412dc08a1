package com.vk.auth.main

import android.net.Uri

/**
 * A request to the support service: the page it opens, in the user's language.
 */
class SupportRequest(private val url: String) {

    fun getUrl(language: String): Uri = Uri.parse(url).buildUpon().appendQueryParameter("lang", language).build()
}
