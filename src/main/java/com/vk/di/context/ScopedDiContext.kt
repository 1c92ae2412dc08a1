package com.vk.di.context

import com.vk.di.DiResolver
import component.DiComponent
import app.di.scope.ComponentNode as InstanceEntry
import app.di.scope.ComponentNodeKey as DiRequest
import app.di.scope.ComponentResolver as DependencyTracker
import app.di.scope.RootNode as ContextEntry
import app.di.scope.ScopeHolder as ContextKey
import app.di2.Provider as ComponentFactory
import components.ScopedComponent as RetainedComponent
import instance.InstanceStore
import kotlin.reflect.KClass

class ScopedDiContext(
    val name: String? = null,
    val parents: List<ScopedDiContext>,
    types: List<KClass<out DiComponent>>,
    private val resolver: DiResolver
) : DiContext {

    private val store = InstanceStore()
    val factories = LinkedHashMap<KClass<out DiComponent>, ComponentFactory>()
    var types: List<KClass<out DiComponent>> = emptyList()
        private set

    // entry of this context itself, holds the instances it keeps alive
    val scope: ContextEntry
        get() {
            val key = ContextKey(this)
            // Created lazily and stored under this context's key; closing removes it.
            return store.entries.getOrPut(key) { ContextEntry(key, this) } as ContextEntry
        }

    init {
        this.types = types
    }

    fun <C : DiComponent> registerFactory(
        type: KClass<C>,
        factory: ComponentFactory
    ) {
        factories[type] = factory
    }

    private fun findFactory(request: DiRequest<*>): ComponentFactory =
        DiFactoryResolver.resolveFactory(this, request.kClass)

    fun createInstance(request: DiRequest<*>): InstanceEntry {
        // Instances are cached per request, so type and params together form the key.
        val instance = store.get(request) as? InstanceEntry

        if (instance != null) {
            // already exists in this store
            return instance
        } else {
            val factory = findFactory(request)
            // Records what the factory resolves so those dependencies can be linked below.
            val resolver = DependencyTracker(this)
            val result = factory.provide(resolver, request.componentKey)
            val newInfo = InstanceEntry(request, result)
            store.put(request, newInfo)
            resolver.nodes.forEach {
                // Links the new instance to each dependency so none is released while it is
                // linked.
                InstanceStore.link(newInfo, it)
            }
            // Retained components are also held by the owner's scope, outliving the requesting
            // context.
            if (result is RetainedComponent) {
                InstanceStore.link(scope, newInfo)
            }
            return newInfo
        }
    }

    fun getExisting(request: DiRequest<*>): DiComponent? =
        resolver.resolve(request.kClass, request.componentKey)

    fun getOwnerContext(request: DiRequest<*>): ScopedDiContext =
        OwnerResolver.resolveOwner(this, request.kClass)

    @Suppress("UNCHECKED_CAST")
    fun <C : DiComponent> get(request: DiRequest<C>): C {
        // Registered resolvers are asked first; creation happens only when they return null.
        return getExisting(request) as? C
            ?: getOwnerContext(request).run {
                // create in the owner context and keep it alive by this context
                synchronized(LOCK) {
                    createInstance(request).also { InstanceStore.link(this@ScopedDiContext.scope, it) }
                }
            }.holder as C
    }

    fun destroy() = synchronized(LOCK) { releaseAll() }

    private fun releaseAll() {
        // Copied because unlinking changes the dependency set during iteration.
        val items = HashSet(scope.children)
        for (item in items) {
            InstanceStore.unlink(scope, item)
            val owner = getOwnerContext(item.key)
            // Each instance is released in its owner's store, not in this one.
            owner.releaseInstance(item)
        }
        store.remove(scope.scope)
    }

    private fun releaseInstance(instance: InstanceEntry) {
        val childs = instance.children2
        // An instance still linked from another scope or instance stays alive.
        if (childs.isNotEmpty()) {
            // can't clear instance with alive dependents
            return
        }
        val subItems = HashSet(instance.children)
        for (item in subItems) {
            InstanceStore.unlink(instance, item)
            val owner = getOwnerContext(item.key)
            owner.releaseInstance(item)
        }
        store.remove(instance.key)
    }

    companion object {
        private val LOCK = Object()
    }
}
