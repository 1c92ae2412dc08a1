/*
 * Holds the global resolver list and the entry points for getting a component; resolution goes
 * through ComponentFactories.componentBuilderFactory, which ApplicationInitializer sets to
 * ComponentBuilder.
 */
package com.vk.di

import com.vk.di.context.DiContext
import component.DiComponent
import di.factories.ComponentFactories
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

object Di {

    /**
     * CopyOnWriteArrayList lets register run while defaultResolver iterates; registration order
     * decides which resolver answers first.
     */
    val factories = CopyOnWriteArrayList<DiResolver>()

    // Asks every registered resolver in turn and returns the first component found
    val defaultResolver = object : DiResolver {

        override fun <C : DiComponent> resolve(
            selector: KClass<C>,
            qualifier: Qualifier<*>?
        ): C? {
            return factories
                .firstNotNullOfOrNull { f -> f.resolve(selector, qualifier) }
        }
    }


    fun <T: DiComponent> getComponent(context: DiContext, componentClass: Class<T>): T {
        return resolve(context, componentClass.kotlin)
    }

    fun <T: DiComponent> resolve(context: DiContext, selector: KClass<T>): T {
        // Passes no qualifier, so only unqualified component nodes are reached this way.
        return ComponentFactories.componentBuilderFactory.invoke(context, selector, null) as T
    }

    fun register(resolver: DiResolver) {
        factories.add(resolver)
    }
}
