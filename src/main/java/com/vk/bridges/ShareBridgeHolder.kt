/*
 * Holds a settable ShareBridge; service throws NullPointerException while provider is null.
 */
package com.vk.bridges

object ShareBridgeHolder {

    var provider: Lazy<ShareBridge>? = null

    val service: ShareBridge
        get() = provider?.value!!
}
