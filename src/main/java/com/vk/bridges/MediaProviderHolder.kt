/*
 * Holds a settable MediaProvider; getService forces the lazy and throws if unset.
 */
package com.vk.bridges

object MediaProviderHolder {

    var provider: Lazy<MediaProvider>? = null

    fun getService(): MediaProvider =
        provider?.value!!
}
