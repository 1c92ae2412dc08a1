/*
 * Wraps a supplier in a CachingLazy; installed as ComponentFactories.lazyProviderFactoryAlt.
 */
package com.vk.di

import app.di.scope.CachingLazy

object ProviderFactoryMapper : (() -> Any) -> CachingLazy<Any>  {

    override fun invoke(p1: () -> Any): CachingLazy<Any> {
        return CachingLazy(p1)
    }
}
