/*
 * Supplies the ResourceIdResolver in use: a settable lazy override when present, otherwise a
 * default that calls Context.getResourceId.
 */
package com.vk.registration.funnels

import android.content.Context
import com.vk.superapp.core.extensions.getResourceId

object ResourceIdResolverHolder {
    var providerOverride: Lazy<ResourceIdResolver>? = null

    private val defaultProvider = object : ResourceIdResolver {
        override fun resolveResourceId(context: Context): Int? {
            return context.getResourceId()
        }
    }

    val providerHolder: Lazy<ResourceIdResolver>? get() = providerOverride
    /**
     * Reading provider forces the override's Lazy to initialize; providerHolder returns it without
     * forcing.
     */
    val provider: ResourceIdResolver get() = providerOverride?.value ?: defaultProvider
}
