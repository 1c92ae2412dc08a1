/*
 * Contract for supplying a DI component from a resolver and an optional qualifier.
 */
package app.di2

import com.vk.di.Qualifier
import component.DiComponent

interface Provider {
    fun provide(
        resolver: Resolver, qualifier: Qualifier<*>?
    ): DiComponent
}
