/*
 * Registers each component creator as a factory on the root scope, and refuses configuration on
 * any other context.
 */
package app.di4

import app.di.scope.DiContext
import app.di.scope.RootScope
import app.di2.Creator
import app.di2.ProviderBinder
import kotlin.reflect.KClass
import component.DiComponent

internal class ApplicationDiConfigurator(private val diContext: DiContext) : DiConfigurator() {

    override fun <C : DiComponent> configure(clazz: KClass<C>, creator: Creator<C>) {
        val context = diContext
        // Only a RootScope accepts factories; any other context fails with
        // IllegalArgumentException.
        if (context is RootScope) {
            context.registerFactory(
                clazz,
                ProviderBinder<C, Nothing, Nothing>(creator)
            )
        } else {
            throw IllegalArgumentException("Configuration is allowed only for Application.diContext")
        }
    }
}
