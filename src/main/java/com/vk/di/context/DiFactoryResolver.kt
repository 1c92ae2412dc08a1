/*
 * Finds the one Provider for a component type by searching a context and all of its ancestors.
 */
package com.vk.di.context

import component.DiComponent
import app.di2.Provider
import kotlin.reflect.KClass

object DiFactoryResolver {
    fun <A : DiComponent> resolveFactory(context: ScopedDiContext, type: KClass<A>): Provider {
        // A provider reached through two parents, e.g. a shared ancestor, counts once; two
        // distinct providers at any levels still raise an error.
        val factories = LinkedHashSet<Provider>()
        collectFactories(context, type, factories)
        when (factories.size) {
            0 -> error("No factory registered for $type")
            1 -> return factories.single()
            else -> error("Multiple possible factories founded: ${factories.joinToString()}")
        }
    }

    private fun <A : DiComponent> collectFactories(
        context: ScopedDiContext,
        type: KClass<A>,
        factories: MutableSet<Provider>
    ) {
        context.factories[type]?.let(factories::add)
        context.parents.forEach { collectFactories(it, type, factories) }
    }
}
