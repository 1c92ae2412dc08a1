/*
 * Builds the root application context once and installs into DiProviders the lambdas and mapper
 * objects through which contexts, scoped components and providers are created later.
 */
package com.vk.di

import com.vk.di.context.DiContextFactory
import com.vk.di.context.ScopeCache
import com.vk.di.context.activityContext
import com.vk.di.context.fragmentActivityContext
import com.vk.di.context.fragmentPrimaryContext
import com.vk.di.context.fragmentViewContext
import com.vk.di.context.primaryContext
import component.ApplicationComponent
import providers.DiProviders

object DiBootstrap {
    private var initialized = false

    fun init() {
        // Later calls return here, so one application context and one factory are shared by every
        // installed lambda.
        if (initialized) return
        initialized = true

        val resolver = DiRegistry.composite
        val factory = DiContextFactory(resolver)

        // No parents: this context is the root of the hierarchy.
        val application = factory.newDiContext(parents = emptyList(), types = listOf(ApplicationComponent::class))
        val storageContextFactory = ScopeCache(application, factory)

        DiProviders.contextMapper = ContextFactoryMapper
        // Returns the same application instance on every call.
        DiProviders.applicationFactory = { application }
        DiProviders.activityFactory = { activityContext(it, factory) }
        DiProviders.activityFactoryFallback = { primaryContext(it, factory) }
        DiProviders.fragmentFactory = { fragmentViewContext(it, factory) }
        DiProviders.fragmentFactoryOverride = { fragmentActivityContext(it, factory) }
        DiProviders.fragmentFactoryFallback = { fragmentPrimaryContext(it, factory) }
        // Request-info contexts come from the ScopeCache built over the application context.
        DiProviders.requestInfoFactory = { storageContextFactory.getComponent(it) }
        DiProviders.scopeFactory = ResolverLambda
        DiProviders.providerFactory = SingleFactoryMapper
        DiProviders.providerFactoryFallback = FactoryMapper
    }
}
