/*
 * Holds a settable SwitchListener; service throws NullPointerException while provider is null.
 */
package com.vk.bridges

object SwitchListenerHolder {

    var provider: Lazy<SwitchListener>? = null

    val service: SwitchListener
        get() = provider?.value!!
}
