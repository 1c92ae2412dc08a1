/*
 * Returns one shared EventRelay typed to Base, which Concrete values also fit.
 */
package app.registry

import app.rxview.EventRelay

object Registry {

    private val REGISTRY = EventRelay<Base>()

    fun getRegistry(): EventRelay<Base> {
        return REGISTRY
    }

    open class Base
    class Concrete : Base()
}
