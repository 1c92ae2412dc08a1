/*
 * Holds the CoreBridge provider set through init; service builds it on first read.
 */
package com.vk.bridges

object CoreBridgeHolder {
    var provider: Lazy<CoreBridge>? = null
        private set

    val service: CoreBridge
        get() = provider?.value!!

    fun init(provider: Lazy<CoreBridge>) {
        this.provider = provider
    }
}
