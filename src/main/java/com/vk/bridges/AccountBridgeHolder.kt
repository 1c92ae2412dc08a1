package com.vk.bridges

/**
 * Service throws NullPointerException until init has set provider. The value is resolved lazily.
 */
object AccountBridgeHolder {

    var provider: Lazy<AccountBridge>? = null
        private set

    val service: AccountBridge
        get() = provider?.value!!

    /** The same bridge as [service], for callers that ask for it by call. */
    @JvmName("requireService")
    fun getService(): AccountBridge = service

    fun get(): AccountBridge = service

    fun bridge(): AccountBridge = service

    fun lazyBridge(): Lazy<AccountBridge> = provider!!

    fun init(provider: Lazy<AccountBridge>) {
        this.provider = provider
    }
}
