/*
 * Wraps a supplier in a NonCachingLazy; installed as ComponentFactories.lazyProviderFactory.
 */
package com.vk.di

import app.di.scope.NonCachingLazy

object LazyFactoryMapper : (() -> Any) -> NonCachingLazy<Any>  {

    override fun invoke(p1: () -> Any): NonCachingLazy<Any> {
        return NonCachingLazy(p1)
    }
}
