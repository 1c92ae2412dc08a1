package com.vk.superapp.base.js.bridge

/**
 * Implementations override handleContext only when they react to the context.
 */
interface BridgeModule {
    // No-op by default.
    fun handleContext(context: BridgeContext) {
    }
}
