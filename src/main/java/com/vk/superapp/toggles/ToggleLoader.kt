package com.vk.superapp.toggles

import account.AccountAnonymousToggles
import app.connect.SuperappBridgeRegistry
import com.vk.toggle.FeatureToggles
import kotlin.random.Random

internal class ToggleLoader : FeatureToggles.ToggleRepository {

    override fun fetchSupported(supported: FeatureToggles.SupportedToggles): oa0.n_2<FeatureToggles.SupportedToggles> {
        // The request carries only the toggle keys; the result is rebuilt from each returned name,
        // enabled flag and value.
        val list = supported.toggles.map { it.key }
        val toggleMapper: (AccountAnonymousToggles) -> FeatureToggles.SupportedToggles = { anonymousToggles ->
            FeatureToggles.SupportedToggles(
                Random.Default.d(),
                anonymousToggles.toggles.map { FeatureToggles.Toggle(it.name, it.enabled, it.value) },
            )
        }
        return SuperappBridgeRegistry.uiRouterBridge.api.fetchToggles(list).L().s0(toggleMapper)
    }
}
