package factory

import component.DiComponent
import discope.ScopeKey

/**
 * Builds the component C of a scope with key K; the components it needs come from the provider.
 */
interface KeyedComponentFactory<C : DiComponent, K : ScopeKey> {
    fun create(keyedComponentProvider: KeyedComponentProvider<K>, key: K): C
}
