package com.vk.network.di

import com.vk.toggle.FeatureToggles
import com.vk.toggle.Toggles
import factory.KeyedComponentFactory
import factory.KeyedComponentProvider
import scope.DiScope

/**
 * Реализация компонента для [NetworkTogglesComponent]
 */
internal class NetworkTogglesComponentImpl : NetworkTogglesComponent {

    /**
     * Created once per component instance on first use; repeated getToggles calls return the same
     * FeatureToggles object.
     */
    private val togglesLazy = lazy { FeatureToggles }

    override fun getToggles(): Toggles = togglesLazy.value

    /**
     * Фабрика для [NetworkTogglesComponentImpl]
     */
    class NetworkTogglesComponentFactory : KeyedComponentFactory<NetworkTogglesComponent, DiScope> {

        override fun create(provider: KeyedComponentProvider<DiScope>, key: DiScope): NetworkTogglesComponent {
            // Each call yields a new component with its own toggles instance.
            return NetworkTogglesComponentImpl()
        }
    }
}
