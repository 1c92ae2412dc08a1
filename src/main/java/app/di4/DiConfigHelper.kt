package app.di4

import app.di.scope.DiContext
import app.factory.ScreenFactories

object DiConfigHelper {

    /**
     * Configure modules
     *
     * For this moment allowed configuration at diContext
     */
    @JvmStatic
    fun configureDiContext(diContext: DiContext, block: DiConfigurator.() -> Unit) {
        // The block runs with the configurator returned for diContext as its receiver.
        block.invoke(ScreenFactories.componentFactory(diContext))
    }
}
