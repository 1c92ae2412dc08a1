/*
 * Holds the lazily created VideoServices; service throws until init has supplied a provider.
 */
package com.vk.bridges

object VideoServicesHolder {

    var provider: Lazy<VideoServices>? = null
        private set

    val service: VideoServices
        get() = provider?.value!!

    fun init(provider: Lazy<VideoServices>) {
        this.provider = provider
    }
}
