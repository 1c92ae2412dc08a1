/*
 * Holds toggle settings and turns them into a ToggleManager.Config, getting the feature source by
 * calling managerProvider with the anonymous manager.
 */
package com.vk.superapp.toggles

import com.vk.toggle.FeatureToggles
import com.vk.toggle.internal.ToggleManager
import features.FeatureSource
import toggle.storage.ToggleStorage

public class ToggleConfig(
    private val enabled: Boolean,
    private val managerProvider: (ToggleManager) -> FeatureSource,
    private val providerFactory: () -> FeatureToggles.ToggleRepository,
) {

    /**
     * managerProvider runs on every call, while providerFactory is passed on without being called.
     */
    public fun toToggleConfig(
        storage: Lazy<ToggleStorage>,
        anonymousManager: ToggleManager,
    ): ToggleManager.Config = ToggleManager.Config(
        storage,
        enabled,
        features = managerProvider(anonymousManager),
        featureSourceProvider = providerFactory,
    )

}
