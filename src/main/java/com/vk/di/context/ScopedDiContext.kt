/*
 * A DI context that creates components in the context that owns them and keeps them alive through
 * link graphs in its InstanceStore. get first asks the external resolver, otherwise creates or
 * reuses the node in the owner context and links it under the requester's root node. destroy walks
 * that root's children and releases each through its owner, recursing into dependencies that
 * nothing else holds. One lock shared by all instances guards creation and release.
 */
package com.vk.di.context

import com.vk.di.DiResolver
import component.DiComponent
import app.di.scope.ComponentNode
import app.di.scope.ComponentNodeKey
import app.di.scope.ComponentResolver
import app.di.scope.RootNode
import app.di.scope.ScopeHolder
import app.di2.Provider
import components.ScopedComponent
import instance.InstanceStore
import kotlin.reflect.KClass

class ScopedDiContext(
    val name: String? = null,
    val parents: List<ScopedDiContext>,
    types: List<KClass<out DiComponent>>,
    private val resolver: DiResolver
) : DiContext {

    private val store = InstanceStore()
    val factories = LinkedHashMap<KClass<out DiComponent>, Provider>()
    var types: List<KClass<out DiComponent>> = emptyList()
        private set

    // entry of this context itself, holds the instances it keeps alive
    val scope: RootNode
        get() {
            val key = ScopeHolder(this)
            // getOrPut creates the root node on first access and returns the stored one
            // afterwards.
            return store.entries.getOrPut(key) { RootNode(key, this) } as RootNode
        }

    init {
        this.types = types
    }

    fun <C : DiComponent> registerFactory(
        type: KClass<C>,
        factory: Provider
    ) {
        // A second registration for the same type replaces the first.
        factories[type] = factory
    }

    private fun findFactory(request: ComponentNodeKey<*>): Provider =
        DiFactoryResolver.resolveFactory(this, request.kClass)

    fun createInstance(request: ComponentNodeKey<*>): ComponentNode {
        val instance = store.get(request) as? ComponentNode

        if (instance != null) {
            // already exists in this store
            return instance
        } else {
            val factory = findFactory(request)
            val resolver = ComponentResolver(this)
            val result = factory.provide(resolver, request.componentKey)
            val newInfo = ComponentNode(request, result)
            // The node is stored before linking; it keeps every dependency the ComponentResolver
            // recorded during provide, and a ScopedComponent is also held by this context's root.
            store.put(request, newInfo)
            resolver.nodes.forEach {
                InstanceStore.link(newInfo, it)
            }
            if (result is ScopedComponent) {
                InstanceStore.link(scope, newInfo)
            }
            return newInfo
        }
    }

    fun getExisting(request: ComponentNodeKey<*>): DiComponent? =
        resolver.resolve(request.kClass, request.componentKey)

    fun getOwnerContext(request: ComponentNodeKey<*>): ScopedDiContext =
        OwnerResolver.resolveOwner(this, request.kClass)

    @Suppress("UNCHECKED_CAST")
    fun <C : DiComponent> get(request: ComponentNodeKey<C>): C {
        // Creation happens in the owner context, but the node is linked to the requester's root,
        // so the requester's destroy releases it.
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
        // Copy first because unlink changes the children being iterated.
        val items = HashSet(scope.children)
        for (item in items) {
            InstanceStore.unlink(scope, item)
            val owner = getOwnerContext(item.key)
            owner.releaseInstance(item)
        }
        store.remove(scope.scope)
    }

    private fun releaseInstance(instance: ComponentNode) {
        val childs = instance.children2
        // Example: node A depending on B with children2 empty unlinks B, asks B's owner to release
        // it, then removes A; a non-empty children2 keeps both.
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
