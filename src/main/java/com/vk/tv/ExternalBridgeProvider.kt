/*
 * Returns whatever DefaultBridge.get() yields, looked up again on each invocation.
 */
package com.vk.tv

import com.vk.bridges.DefaultBridge

internal object ExternalBridgeProvider : () -> DefaultBridge {
    override fun invoke(): DefaultBridge {
        return DefaultBridge.get()
    }
}
