/*
 * Creates a new TvViewBridge on every invocation, so no instance is shared.
 */
package com.vk.tv

import tvbridges.TvViewBridge

internal object ViewBridgeFactory : () -> TvViewBridge {
    override fun invoke(): TvViewBridge {
        return TvViewBridge()
    }
}
