package com.vk.bridges

import download.Downloader2

/**
 * Holds the video downloader of the video bridge; the Application sets it at start, lazily, so
 * the downloader is built on first use.
 */
object VideoBridgeHolder {
    private var provider: Lazy<Downloader2>? = null

    fun setProvider(provider: Lazy<Downloader2>) {
        this.provider = provider
    }

    /** Must not be read before the Application has set the provider. */
    fun get(): Downloader2 = provider!!.value
}
