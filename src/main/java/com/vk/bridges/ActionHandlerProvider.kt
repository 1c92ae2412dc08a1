package com.vk.bridges

object ActionHandlerProvider {

    @JvmField
    var provider: tuples.Lazy<ActionHandler>? = null

    fun getProvider(): tuples.Lazy<ActionHandler>? {
        return provider
    }

    /**
     * Throws if provider was never assigned. Check getProvider() for null first.
     */
    fun get(): ActionHandler {
        return provider!!.value
    }
}
