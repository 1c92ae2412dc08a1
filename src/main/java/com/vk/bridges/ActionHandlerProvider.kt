/*
 * Holds a lazy ActionHandler; assign provider before calling get(), which otherwise throws.
 */
package com.vk.bridges

object ActionHandlerProvider {

    @JvmField
    var provider: Lazy<ActionHandler>? = null

    fun getProvider(): Lazy<ActionHandler>? {
        return provider
    }

    fun get(): ActionHandler {
        return provider!!.value
    }
}
