package com.vk.bridges

object ServiceProvider {

    @JvmField
    var provider: tuples.Lazy<StatusImagePopupShower>? = null

    fun getProvider(): tuples.Lazy<StatusImagePopupShower>? {
        return provider
    }

    /**
     * Throws if provider was never assigned. Check getProvider() for null first.
     */
    fun get(): StatusImagePopupShower {
        return provider!!.value
    }
}
