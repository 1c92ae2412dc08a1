package com.vk.di

import com.vk.di.component.ApplicationDiComponent
import com.vk.di.context.DiContextFactory
import com.vk.di.context.WeakRefDiContextStorage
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
        // compareAndSet makes repeated or concurrent calls no-ops. Only the first caller installs
        // the factories.
        if (!initialized.compareAndSet(false, true)) {
            return
        }

        val diContextFactory = DiContextFactory(Di.defaultResolver)
        // The application context has no parents. Activity-retained contexts take it as parent, so
        // it is the root of the context tree.
        val applicationDiContext =
            diContextFactory.createContext(parents = emptyList(), componentTypes = listOf(ApplicationDiComponent::class))
        // Built once here and shared by every view model context lookup below.
        val weakRefDiContextStorage = WeakRefDiContextStorage(applicationDiContext, diContextFactory)

        ComponentFactories.setContextComponentFactory(ContextFactoryMapper)
        ComponentFactories.setApplicationContextFactory {
            applicationDiContext
        }
        ComponentFactories.setActivityContextFactory {
            it.activityContext(diContextFactory)
        }
        ComponentFactories.setActivityRetainedContextFactory {
            it.activityRetainedContext(diContextFactory)
        }
        ComponentFactories.setFragmentParentContextFactory {
            it.fragmentViewContext(diContextFactory)
        }
        ComponentFactories.setFragmentContextFactory {
            it.fragmentContext(diContextFactory)
        }
        ComponentFactories.setFragmentViewContextFactory {
            it.fragmentRetainedContext(diContextFactory)
        }
        ComponentFactories.setViewModelContextFactory {
            weakRefDiContextStorage.get(it)
        }

        // Di.resolve and getComponent go through this builder, so neither works before init has
        // run.
        ComponentFactories.setComponentBuilderFactory(ComponentBuilder)
        ComponentFactories.setLazyProviderFactory(LazyFactoryMapper)
        ComponentFactories.setLazyProviderFactoryAlt(ProviderFactoryMapper)
    }
}
