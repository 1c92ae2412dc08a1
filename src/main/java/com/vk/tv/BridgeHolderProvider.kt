/*
 * Returns whatever SharedBridge.get() yields, looked up again on each invocation.
 */
package com.vk.tv

import com.vk.bridges.SharedBridge

internal object BridgeHolderProvider : () -> SharedBridge {
    override fun invoke(): SharedBridge {
        return SharedBridge.get()
    }
}
