/*
 * Defines what the view observes for the ecosystem profile screen. The scene exposes an observable
 * render object, which implements Store over EcosystemProfileState and holds two observable
 * states: the scene content and the view configuration.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view

import app.contracts.Action
import app.contracts.Store
import com.vk.mvi.core.Observable
import com.vk.mvi.core.ObservableState
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils.EcoplateLoadingVisibleFieldsConfig
import ecosystem.config.EcosystemProfileConfiguration
import user.User

internal class EcosystemProfileScene(
    val store: Observable<EcosystemProfileSceneRender>
) : Action {

    data class EcosystemProfileSceneRender(
        val content: ObservableState<EcosystemProfileSceneContent>,
        val viewConfiguration: ObservableState<EcosystemProfileConfiguration>
    ) : Store<EcosystemProfileState> {

        /**
         * The content is a loading, loaded-user or error variant, matching
         * EcosystemProfileState.SceneState one for one (UserData there is ShowUser here). Each
         * variant carries its own view configuration besides the top-level one.
         */
        sealed interface EcosystemProfileSceneContent {
            data class Loading(
                val viewConfiguration: EcosystemProfileConfiguration,
                val ecoplateLoadingVisibleFieldsConfig: EcoplateLoadingVisibleFieldsConfig
            ) : EcosystemProfileSceneContent

            data class ShowUser(
                val user: User,
                val viewConfiguration: EcosystemProfileConfiguration
            ) : EcosystemProfileSceneContent

            data class Error(
                val viewConfiguration: EcosystemProfileConfiguration,
                val isRetryButtonVisible: Boolean,
            ) : EcosystemProfileSceneContent
        }
    }
}
