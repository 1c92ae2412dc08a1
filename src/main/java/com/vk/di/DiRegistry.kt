/*
 * Combines the registered DiProvider sources into one composite provider, and offers a shortcut
 * that resolves through the injector held in ScreenFactories.
 */
package com.vk.di

import app.di.scope.DiContext
import app.factory.ScreenFactories
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass
import component.DiComponent

public object DiRegistry {
    /**
     * The copy-on-write list allows adding providers during iteration. Registration order decides
     * which provider wins.
     */
    private val providers = CopyOnWriteArrayList<DiProvider>()

    // Asks each registered provider in turn and returns the first non-null result.
    private val compositeProvider = object : DiProvider {
        override fun <T : DiComponent> resolve(
            clazz: KClass<T>,
            key: DiKey<*>?
        ): T? = providers.firstNotNullOfOrNull { it.resolve(clazz, key) }
    }

    public fun <T : DiComponent> resolve(context: DiContext, clazz: KClass<T>): T {
        // Uses whatever injectorFactory ScreenFactories holds, which is ResolveFunction after
        // DiInitializer.init, with a null key. The cast to T is unchecked.
        return ScreenFactories.injectorFactory.invoke(context, clazz, null) as T
    }

    public fun getCompositeProvider(): DiProvider = compositeProvider

    public fun addProvider(provider: DiProvider) {
        providers.add(provider)
    }
}
