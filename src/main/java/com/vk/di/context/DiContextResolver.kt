/*
 * Finds the single provider for a component class by walking a context and all of its ancestors.
 * No match creates a ComponentProvider and registers it on every root ancestor. More than one
 * distinct match is an error.
 */
package com.vk.di.context

import component.DiComponent
import kotlin.reflect.KClass
import app.di2.Provider

fun <A: DiComponent> findFactory(context: ScopedDiContext, selector: KClass<A>): Provider {
    val set: MutableSet<Provider> = mutableSetOf()
    collectFactories(context, selector, set)
    return when  {
        set.isEmpty() -> {
            // Nothing registered along the parent chain: register a default provider here
            val fc = ComponentProvider(selector)
            // Registered on the topmost ancestors, so later lookups from any context under them
            // reuse this provider.
            val roots: MutableSet<ScopedDiContext> = mutableSetOf()
            collectRoots(context, roots)
            roots.forEach { it.register(selector, fc) }
            fc
        }

        // The Set collapses a provider reached through two parent paths into one entry, so only
        // distinct providers conflict.
        set.size > 1 -> {
            throw IllegalStateException("Multiple possible factories founded: ${set.joinToString()}")
        }

        else -> {
            set.first()
        }
    }
}

private fun collectRoots(context: ScopedDiContext, roots: MutableSet<ScopedDiContext>) {
    // A context with no parents is a root. A fragment context with two parents that both lead to
    // the application context still yields that root once, because roots is a Set.
    if (context.getParents().none()) roots.add(context)
    context.getParents().forEach { collectRoots(it, roots) }
}

private fun <A: DiComponent> findRegisteredFactory(context: ScopedDiContext, selector: KClass<A>): Provider? {
    // Looks up by KClass first and falls back to the class's qualified name.
    return context.getProviders()[selector] ?: context.getNamedProviders()[selector.qualifiedName]
}

private fun <A: DiComponent>  collectFactories(
    context: ScopedDiContext,
    selector: KClass<A>,
    set: MutableSet<Provider>
) {
    val f = findRegisteredFactory(context, selector)
    if (f != null) set.add(f)
    context.getParents().forEach {
        collectFactories(it, selector, set)
    }
}
