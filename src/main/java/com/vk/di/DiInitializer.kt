/*
 * Wires the DI graph once. It builds a root scope and a scope registry over DiRegistry's composite
 * provider, then installs factories and handlers into ScreenFactories.
 */
package com.vk.di

import app.di.scope.RootScope
import app.di.scope.ScopeRegistry
import app.factory.ScreenFactories

public object DiInitializer {
    private var initialized = false

    public fun init() {
        // Repeated calls return early, so the hooks are assigned only once.
        if (initialized) {
            return
        }
        initialized = true

        // The composite provider reads the live provider list on each resolve, so providers added
        // after init still take part.
        val applicationDiContext = RootScope(DiRegistry.getCompositeProvider())
        val weakRefDiContextStorage = ScopeRegistry(applicationDiContext, DiRegistry.getCompositeProvider())

        ScreenFactories.componentFactory = ContextComponentFactory
        ScreenFactories.appFactory = { applicationDiContext }
        ScreenFactories.sdkFactory = { weakRefDiContextStorage.scopeFor(it) }
        ScreenFactories.injectorFactory = ResolveFunction
        ScreenFactories.resultHandler = StateProviderFactory
        ScreenFactories.failureHandler = ValueProviderFactory
    }
}
