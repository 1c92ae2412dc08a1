/*
 * Always returns the TvStateBridge object itself, never a new instance.
 */
package com.vk.tv

import tvbridges.TvStateBridge

internal object StateBridgeProvider : () -> TvStateBridge {
    override fun invoke(): TvStateBridge {
        return TvStateBridge
    }
}
