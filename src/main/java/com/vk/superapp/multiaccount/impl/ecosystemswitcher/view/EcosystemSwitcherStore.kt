/*
 * Holds the switcher state and reduces intents into it. The state starts in Loading with a default
 * configuration. createInitialViewState exposes two selections, the content model and the
 * configuration, which the renderer observes separately. bindView pushes each new state to the
 * scene's store.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view

import com.vk.mvi.core.base.BaseStateHolder
import com.vk.mvi.core.view.ValueComparator
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.EcosystemProfileScene.EcosystemProfileSceneRender
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils.EcoplateLoadingVisibleFieldsConfig
import ecosystem.config.EcosystemProfileConfiguration

internal class EcosystemSwitcherStore
    : BaseStateHolder<EcosystemProfileScene, EcosystemSwitcherIntent, EcosystemProfileState>(
    state = EcosystemProfileState(
        sceneState = EcosystemProfileState.SceneState.Loading(
            viewConfiguration = EcosystemProfileConfiguration(),
            ecoplateLoadingVisibleFieldsConfig = EcoplateLoadingVisibleFieldsConfig.default
        )
    )
) {

    // Each scene-changing intent copies the current configuration into the new scene state, but
    // UpdateConfiguration leaves the scene state alone. For example, after Loading with config A
    // and then UpdateConfiguration with B, the Loading content still carries A until the next
    // Loading, UserData or Error.
    override fun reduce(scene: EcosystemProfileState, patch: EcosystemSwitcherIntent): EcosystemProfileState {
        val state = scene
        val effect = patch
        return when (effect) {
            is EcosystemSwitcherIntent.Loading -> state.copy(
                sceneState = EcosystemProfileState.SceneState.Loading(
                    state.viewConfiguration,
                    effect.ecoplateLoadingVisibleFieldsConfig
                )
            )

            is EcosystemSwitcherIntent.UpdateConfiguration -> state.copy(viewConfiguration = effect.viewConfiguration)

            is EcosystemSwitcherIntent.UserData -> state.copy(
                sceneState = EcosystemProfileState.SceneState.UserData(
                    effect.user,
                    state.viewConfiguration
                )
            )

            is EcosystemSwitcherIntent.Error -> state.copy(
                sceneState = EcosystemProfileState.SceneState.Error(
                    state.viewConfiguration,
                    effect.isRetryButtonVisible
                )
            )
        }
    }

    override fun createInitialViewState(): EcosystemProfileScene {
        // Content uses the identity comparator, and mapSectionItem builds a new model on each
        // call. Configuration uses the equality comparator, so an equal configuration is not
        // delivered again.
        return EcosystemProfileScene(observeView<EcosystemProfileState, EcosystemProfileSceneRender> {
            val selector = this
            EcosystemProfileSceneRender(
                content = selector.selectWith(
                    selector = { mapSectionItem(it.sceneState) },
                    comparator = ValueComparator.identityComparator()
                ),
                viewConfiguration = selector.selectWith(
                    selector = { it.viewConfiguration },
                    comparator = ValueComparator.equalityComparator()
                )
            )
        })
    }

    override fun bindView(scene: EcosystemProfileState, viewState: EcosystemProfileScene) {
        pushState(viewState.store, scene)
    }

    // Maps each scene state one-to-one onto its content model and passes through the configuration
    // that was stored with it.
    private fun mapSectionItem(state: EcosystemProfileState.SceneState): EcosystemProfileSceneRender.EcosystemProfileSceneContent =
        when (state) {
            is EcosystemProfileState.SceneState.Error -> EcosystemProfileSceneRender.EcosystemProfileSceneContent.Error(
                state.viewConfiguration,
                state.isRetryButtonVisible
            )

            is EcosystemProfileState.SceneState.Loading -> EcosystemProfileSceneRender.EcosystemProfileSceneContent.Loading(
                state.viewConfiguration,
                state.ecoplateLoadingVisibleFieldsConfig
            )

            is EcosystemProfileState.SceneState.UserData -> EcosystemProfileSceneRender.EcosystemProfileSceneContent.ShowUser(
                state.user,
                state.viewConfiguration
            )
        }
}
