package com.vk.bridges

/**
 * Service throws NullPointerException until init has set provider. The value is resolved lazily.
 */
object AccountBridgeHolder {

    var provider: Lazy<AccountBridge>? = null
        private set

    val service: AccountBridge
        get() = provider?.value!!

    fun init(provider: Lazy<AccountBridge>) {
        this.provider = provider
    }
}
