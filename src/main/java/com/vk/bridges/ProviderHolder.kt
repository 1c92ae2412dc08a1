/*
 * Keeps one process-wide lazy ProfileOpener, and getService throws until setProvider stores a
 * non-null one.
 */
package com.vk.bridges

object ProviderHolder {

    private var provider: Lazy<ProfileOpener>? = null

    fun getService(): ProfileOpener = provider!!.value

    fun getProvider() = provider
    fun setProvider(provider: Lazy<ProfileOpener>?) {
        this.provider = provider
    }

}
