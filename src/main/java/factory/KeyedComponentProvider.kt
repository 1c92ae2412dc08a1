package factory

import component.DiComponent
import discope.ScopeKey
import kotlin.reflect.KClass

/**
 * Gives a keyed factory the other components of the scope with key K.
 */
interface KeyedComponentProvider<K : ScopeKey> {
    fun <C : DiComponent> get(type: KClass<C>): C
}
