/*
 * Fetches the supported toggles by key through the bridge API and maps the reply into
 * SupportedToggles, keeping each toggle's name, enabled flag and value.
 */
package com.vk.superapp.toggles

import account.AccountAnonymousToggles
import app.connect.SuperappBridgeRegistry
import com.vk.toggle.FeatureToggles
import io.reactivex.rxjava3.core.Observable
import kotlin.random.Random

internal class ToggleLoader : FeatureToggles.ToggleRepository {

    override fun fetchSupported(supported: FeatureToggles.SupportedToggles): Observable<FeatureToggles.SupportedToggles> {
        // Only the keys are sent to the API.
        val list = supported.toggles.map { it.key }
        // The first argument gets a new random int on every fetch, so two fetches of the same
        // toggles still differ there.
        val toggleMapper: (AccountAnonymousToggles) -> FeatureToggles.SupportedToggles = { anonymousToggles ->
            FeatureToggles.SupportedToggles(
                Random.Default.nextInt(),
                anonymousToggles.toggles.map { FeatureToggles.Toggle(it.name, it.enabled, it.value) },
            )
        }
        return SuperappBridgeRegistry.api().fetchToggles(list).toObservable().map(toggleMapper)
    }
}
