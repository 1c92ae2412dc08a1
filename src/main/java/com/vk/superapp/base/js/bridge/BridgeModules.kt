package com.vk.superapp.base.js.bridge

// Forwards the context only to a module that has already been created.
fun handleIfPresent(module: Lazy<BridgeModule>, context: BridgeContext) {
    // Checking isInitialized avoids creating the module just to pass a context.
    if (module.isInitialized()) {
        module.value.handleContext(context)
    }
}
