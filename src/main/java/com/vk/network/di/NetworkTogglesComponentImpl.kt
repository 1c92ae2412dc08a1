package com.vk.network.di

import com.vk.toggle.FeatureToggles as DefaultToggles
import com.vk.toggle.Toggles
import factory.KeyedComponentFactory as ComponentFactory
import factory.KeyedComponentProvider as ComponentProvider
import scope.DiScope

/**
 * Реализация компонента для [NetworkTogglesComponent]
 */
internal class NetworkTogglesComponentImpl : NetworkTogglesComponent {

    /**
     * Created once per component instance on first use; repeated getToggles calls return the same
     * DefaultToggles object.
     */
    private val togglesLazy = lazy { DefaultToggles }

    override fun getToggles(): Toggles = togglesLazy.value

    /**
     * Фабрика для [NetworkTogglesComponentImpl]
     */
    class NetworkTogglesComponentFactory : ComponentFactory<NetworkTogglesComponent, DiScope> {

        override fun create(provider: ComponentProvider<DiScope>, key: DiScope): NetworkTogglesComponent {
            // Each call yields a new component with its own toggles instance.
            return NetworkTogglesComponentImpl()
        }
    }
}
