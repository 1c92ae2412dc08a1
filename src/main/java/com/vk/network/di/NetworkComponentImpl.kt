/*
 * Builds a NetworkComponent on top of NetworkTogglesComponent. The factory pulls the toggles
 * component from the keyed provider, and the implementation wraps those toggles in a
 * ToggleWrapperImpl that is created on the first request.
 */
package com.vk.network.di

import com.vk.toggle.ToggleWrapperImpl
import factory.KeyedComponentFactory
import factory.KeyedComponentProvider
import scope.DiScope
import toggles.ToggleWrapper

internal class NetworkComponentImpl(
    private val togglesComponent: NetworkTogglesComponent
) : NetworkComponent {

    /**
     * Kotlin's default lazy is synchronized, so even concurrent first calls build only one wrapper
     * per component instance.
     */
    private val wrapperLazy = lazy { ToggleWrapperImpl(togglesComponent.getToggles()) }

    override fun getToggleWrapper(): ToggleWrapper = wrapperLazy.value

    /**
     * Фабрика для создания [NetworkComponentImpl]
     */
    class NetworkComponentFactory : KeyedComponentFactory<NetworkComponent, DiScope> {

        override fun create(provider: KeyedComponentProvider<DiScope>, key: DiScope): NetworkComponent {
            return NetworkComponentImpl(
                togglesComponent = provider.get(NetworkTogglesComponent::class)
            )
        }
    }
}
