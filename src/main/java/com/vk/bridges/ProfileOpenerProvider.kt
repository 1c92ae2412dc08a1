/*
 * Keeps a lazy ProfileOpener until get() first asks for it.
 */
package com.vk.bridges

object ProfileOpenerProvider {

    @JvmField
    var provider: Lazy<ProfileOpener>? = null

    fun getProvider(): Lazy<ProfileOpener>? {
        return provider
    }

    /**
     * Throws while provider is still null.
     */
    fun get(): ProfileOpener {
        return provider!!.value
    }
}
