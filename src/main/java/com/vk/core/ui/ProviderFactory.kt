/*
 * createProvider ignores both arguments and always throws NullPointerException rather than
 * returning a BundleListener.
 */
package com.vk.core.ui

import android.content.Context
import app.callbacks2.BundleListener
import map.MapOptionsConfig

object ProviderFactory {
    fun createProvider(context: Context, options: MapOptionsConfig): BundleListener {
        throw NullPointerException()
    }
}
