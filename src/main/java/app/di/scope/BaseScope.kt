/*
 * A dependency-injection scope resolves components for callers. It asks the DiProvider first. If
 * that gives nothing, it builds the component in the root scope under the root's lock. The
 * component comes from a factory registered on the root and is stored as a Binding in the graph.
 * It is linked to the dependencies the factory requested and to this scope's ScopeBinding.
 * Disposal walks the ScopeBinding's links and releases bindings that nothing else depends on.
 */
package app.di.scope

import app.di2.Binder2
import bindings.Binding
import bindings.BindingGraph
import bindings.BindingKey
import bindings.BindingResolver
import bindings.ScopeBinding
import bindings.ScopeKey
import com.vk.di.DiProvider
import component.DiComponent
import components.ScopedComponent
import kotlin.reflect.KClass

abstract class BaseScope(
    rootScope: RootScope?,
    val provider: DiProvider
) : DiContext {

    /**
     * A scope created without a root is its own root. Child scopes therefore share the root's
     * factories, graph lookup and monitor.
     */
    val root: BaseScope = rootScope ?: this
    val graph = BindingGraph()
    val factories = mutableMapOf<KClass<out DiComponent>, Binder2>()

    fun getFactory(key: BindingKey<*>): Binder2 {
        // Only the root's map is read, so factories registered on a child are not found here. A
        // missing factory throws IllegalStateException.
        return root.factories[key.type] ?: error("No factory registered for ${key.type}")
    }

    fun resolveBinding(
        key: BindingKey<out DiComponent>
    ): Binding {
        val binding = graph.find(key) as? Binding
        if (binding != null) return binding

        val factory = getFactory(key)
        val resolver = BindingResolver(this)
        // The resolver records what the factory requests while binding, and these become the new
        // binding's dependency links below.
        val instance = factory.bind(resolver, key.qualifier)
        val createdBinding = Binding(key, instance)
        graph.put(key, createdBinding)

        for (dependency in resolver.dependencies) {
            BindingGraph.link(createdBinding, dependency)
        }

        // Scoped components are also linked from this scope's binding, so disposing the scope
        // releases them.
        if (instance is ScopedComponent) {
            BindingGraph.link(getScopeBinding(), createdBinding)
        }

        return createdBinding
    }

    fun getScopeBinding(): ScopeBinding {
        val scopeKey = ScopeKey(this)
        val scopeBinding = BindingGraph.scopes(graph).getOrPut(scopeKey) { ScopeBinding(scopeKey, this) }
        return scopeBinding as ScopeBinding
    }

    fun provideComponent(key: BindingKey<out DiComponent>): DiComponent? {
        return provider.resolve(key.type, key.qualifier)
    }

    /**
     * A provider hit is returned directly and never enters the graph. Otherwise resolution runs in
     * the root, because findScope always returns root. The binding is then linked to this scope so
     * that this scope's dispose can release it.
     */
    override fun <C : DiComponent> resolveInstance(key: BindingKey<C>): C {
        val router = provideComponent(key)
        if (router != null) return router as C
        val rootScope = findScope(key)
        return synchronized(root) {
            val binding = rootScope.resolveBinding(key)
            BindingGraph.link(getScopeBinding(), binding)

            binding.component as C
        }
    }

    override fun dispose() {
        synchronized(root) {
            disposeAll()
        }
    }

    fun findScope(key: BindingKey<*>): BaseScope {
        return root
    }

    fun <C : DiComponent> registerFactory(
        componentClass: KClass<C>,
        factory: Binder2
    ) {
        factories.put(componentClass, factory)
    }

    fun disposeAll() {
        val scopeBinding = getScopeBinding()
        // The set is copied because unlinking changes it while the loop runs.
        for (binding in scopeBinding.dependencies.toHashSet()) {
            BindingGraph.unlink(scopeBinding, binding)
            findScope(binding.key).disposeBinding(binding)
        }
        graph.remove(getScopeBinding().key)
    }

    fun disposeBinding(binding: Binding) {
        // A binding that still has dependents stays. Otherwise its dependencies are unlinked and
        // disposed recursively, so a chain A→B→C is released from the top down.
        if (binding.dependents.isEmpty()) {
            for (dependency in binding.dependencies.toHashSet()) {
                BindingGraph.unlink(binding, dependency)
                findScope(dependency.key).disposeBinding(dependency)
            }
            graph.remove(binding.key)
        }
    }
}
