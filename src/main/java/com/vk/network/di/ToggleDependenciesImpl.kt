package com.vk.network.di

import com.vk.toggle.FeatureConfigSource
import com.vk.toggle.NetFeatureConfigs
import app.di2.Factory as ComponentFactory
import app.di2.Resolver as ComponentResolver

internal class ToggleDependenciesImpl : ToggleDependencies {

    /**
     * NetFeatureConfigs is created once, on the first getToggles() call, and every caller shares
     * it.
     */
    private val togglesLazy = lazy<FeatureConfigSource> { NetFeatureConfigs() }

    override fun getToggles(): FeatureConfigSource {
        return this.togglesLazy.value
    }

    class Factory : ComponentFactory<ToggleDependencies> {

        override fun create(resolver: ComponentResolver): ToggleDependencies {
            // The resolver is unused because this component has no dependencies.
            return ToggleDependenciesImpl()
        }
    }
}
