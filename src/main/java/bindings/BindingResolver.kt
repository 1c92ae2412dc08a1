package bindings

import app.di.scope.BaseScope
import app.di2.ComponentContext

/**
 * The context given to a factory while its component is built in scope; dependencies are the
 * bindings the new component holds.
 */
class BindingResolver(val scope: BaseScope) : ComponentContext {
    val dependencies: MutableList<Binding> = ArrayList()
}
