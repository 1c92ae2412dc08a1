/*
 * Holds the ecosystem profile screen state: which scene is shown, plus a top-level view
 * configuration that is newly constructed when none is passed.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view

import app.contracts.State
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils.EcoplateLoadingVisibleFieldsConfig
import ecosystem.config.EcosystemProfileConfiguration
import user.User

internal data class EcosystemProfileState(
    val sceneState: SceneState,
    val viewConfiguration: EcosystemProfileConfiguration = EcosystemProfileConfiguration(),
) : State {

    /**
     * Sealed, so every scene is Loading, UserData or Error, and each one repeats the view
     * configuration so it carries everything it needs on its own.
     */
    sealed class SceneState {
        data class Loading(
            val viewConfiguration: EcosystemProfileConfiguration,
            val ecoplateLoadingVisibleFieldsConfig: EcoplateLoadingVisibleFieldsConfig,
        ) : SceneState()

        data class UserData(
            val user: User,
            val viewConfiguration: EcosystemProfileConfiguration,
        ) : SceneState()

        data class Error(
            val viewConfiguration: EcosystemProfileConfiguration,
            val isRetryButtonVisible: Boolean,
        ) : SceneState()
    }
}
