/*
 * Holds a lazy StatusImagePopupShower; get() builds it on first call and throws if unset.
 */
package com.vk.bridges

object ServiceProvider {

    @JvmField
    var provider: Lazy<StatusImagePopupShower>? = null

    fun getProvider(): Lazy<StatusImagePopupShower>? {
        return provider
    }

    fun get(): StatusImagePopupShower {
        return provider!!.value
    }
}
