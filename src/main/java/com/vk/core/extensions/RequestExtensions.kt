package com.vk.core.extensions

import okhttp3.Request

/**
 * Adjustments of OkHttp requests before they are sent.
 */
object RequestExtensions {

    /**
     * Prepares a request for music media. Music requests go out like the others; the builder is
     * returned for chaining.
     */
    @JvmStatic
    fun prepareForMusic(builder: Request.Builder): Request.Builder = builder
}
