/*
 * Adapts a Factory into a Provider: provide returns whatever the factory creates, ignoring the
 * qualifier and the C2 and K type parameters.
 */
package app.di2

import com.vk.di.Qualifier
import component.DiComponent

class FactoryProvider<C1 : DiComponent, C2, K : Qualifier<C2>>(
    private val factory: Factory<C1>
) : Provider {
    override fun provide(
        resolver: Resolver, qualifier: Qualifier<*>?
    ): DiComponent {
        return factory.create(resolver)
    }
}
