package app.di.scope

import bindings.BindingKey
import component.DiComponent

/**
 * A DI scope: the application's root scope or the scope of one owner (an activity, a fragment, a
 * view). It gives the component for a key, built once and kept until the scope is disposed.
 */
interface DiContext {

    fun <C : DiComponent> resolveInstance(key: BindingKey<C>): C

    fun dispose()
}
