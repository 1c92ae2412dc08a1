/*
 * Holds a lazy TextProvider, set through setProvider or the field directly.
 */
package com.vk.bridges

import kotlin.Lazy

object TextProviderHolder {

    @JvmField
    var provider: Lazy<TextProvider>? = null

    fun getProvider(): Lazy<TextProvider>? {
        return provider
    }

    fun setProvider(provider: Lazy<TextProvider>) {
        this.provider = provider
    }

    /**
     * Builds the value on first call; throws while nothing is set.
     */
    fun get(): TextProvider {
        return provider!!.value
    }
}
