/*
 * Creates a new TvMediaProviders instance on every invocation and never reuses one.
 */
package com.vk.tv

import com.vk.tv.base.providers.TvMediaProviders

internal object ProvidersFactory : () -> TvMediaProviders {
    override fun invoke(): TvMediaProviders = TvMediaProviders()
}
