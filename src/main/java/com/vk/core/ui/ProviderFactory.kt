package com.vk.core.ui

import android.content.Context
import app.callbacks2.BundleListener
import map.MapOptionsConfig as MapOptions

object ProviderFactory {
    fun createProvider(context: Context, options: MapOptions): BundleListener {
        // Every call throws NullPointerException; no BundleListener is ever returned.
        throw NullPointerException()
    }
}
