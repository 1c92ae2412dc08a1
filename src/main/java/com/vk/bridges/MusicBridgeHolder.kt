/*
 * Holds a settable MusicBridge; service throws NullPointerException while provider is null.
 */
package com.vk.bridges

object MusicBridgeHolder {

    var provider: Lazy<MusicBridge>? = null

    val service: MusicBridge
        get() = provider?.value!!
}
