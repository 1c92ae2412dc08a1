/*
 * Holds a settable FeatureProvider; service throws NullPointerException while provider is null.
 */
package com.vk.bridges

object FeatureProviderHolder {

    var provider: Lazy<FeatureProvider>? = null

    val service: FeatureProvider
        get() = provider?.value!!
}
