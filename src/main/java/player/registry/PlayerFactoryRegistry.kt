/*
 * Holds one shared factory function that builds PlayerFactories from a boolean; it stays null
 * until setFactory is called.
 */
package player.registry

import player.factories.PlayerFactories

object PlayerFactoryRegistry {

    private var factory: ((Boolean) -> PlayerFactories)? = null

    fun setFactory(factory: ((Boolean) -> PlayerFactories)?) {
        this.factory = factory
    }

    fun getFactory(): ((Boolean) -> PlayerFactories)? {
        val factoriesManager = factory
        return factoriesManager
    }
}
