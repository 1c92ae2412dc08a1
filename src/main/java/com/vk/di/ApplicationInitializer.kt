/*
 * Sets up the DI runtime once per process. It builds a parentless root context that holds only
 * ApplicationDiComponent and wraps it in a ScopeCache. It then fills the ComponentFactories
 * lambdas that hand out contexts for the application, activities, fragments, fragment views and
 * Injectable objects. The activity and fragment lambdas share one diContextFactory backed by
 * Di.defaultResolver. The extension functions in ContextProvider read these fields, so they depend
 * on init having run first.
 */
package com.vk.di

import com.vk.di.component.ApplicationDiComponent
import com.vk.di.context.DiContextFactory
import com.vk.di.context.ScopeCache
import com.vk.di.context.activityContext
import com.vk.di.context.activityRetainedContext
import com.vk.di.context.fragmentContext
import com.vk.di.context.fragmentRetainedContext
import com.vk.di.context.fragmentViewContext
import di.factories.ComponentFactories
import java.util.concurrent.atomic.AtomicBoolean

object ApplicationInitializer {

    private val initialized = AtomicBoolean(false)

    fun init() {
        // Only the first caller switches false to true and continues; any later or concurrent call
        // returns without rebuilding anything.
        if (!initialized.compareAndSet(false, true)) {
            return
        }

        val diContextFactory = DiContextFactory(Di.defaultResolver)
        val applicationDiContext =
            diContextFactory.createContext(parents = emptyList(), componentTypes = listOf(ApplicationDiComponent::class))
        val weakRefDiContextStorage = ScopeCache(applicationDiContext, diContextFactory)

        ComponentFactories.contextComponentFactory = ContextFactoryMapper
        // Returns the same root instance on every call, whatever Application is passed.
        ComponentFactories.applicationContextFactory = {
            applicationDiContext
        }
        ComponentFactories.activityContextFactory = {
            it.activityContext(diContextFactory)
        }
        ComponentFactories.activityRetainedContextFactory = {
            it.activityRetainedContext(diContextFactory)
        }
        ComponentFactories.fragmentParentContextFactory = {
            it.fragmentRetainedContext(diContextFactory)
        }
        ComponentFactories.fragmentContextFactory = {
            it.fragmentContext(diContextFactory)
        }
        ComponentFactories.fragmentViewContextFactory = {
            it.fragmentViewContext(diContextFactory)
        }
        // Injectable objects get their context from the ScopeCache built on the root context, not
        // from an Android lifecycle owner.
        ComponentFactories.viewModelContextFactory = {
            weakRefDiContextStorage.getComponent(it)
        }

        ComponentFactories.componentBuilderFactory = ComponentBuilder
        ComponentFactories.lazyProviderFactory = LazyFactoryMapper
        ComponentFactories.lazyProviderFactoryAlt = ProviderFactoryMapper
    }
}
