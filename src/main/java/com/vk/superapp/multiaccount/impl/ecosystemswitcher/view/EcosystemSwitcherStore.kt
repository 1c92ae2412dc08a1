package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view

import com.vk.mvi.core.base.BaseStateHolder
import com.vk.mvi.core.view.ValueComparator
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.EcosystemProfileScene.EcosystemProfileSceneRender
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils.EcoplateLoadingVisibleFieldsConfig
import ecosystem.config.EcosystemProfileConfiguration

/**
 * Starts in the loading scene with an empty configuration, so the shimmer shows before any intent
 * arrives.
 */
internal class EcosystemSwitcherStore
    : BaseStateHolder<EcosystemProfileScene, EcosystemSwitcherIntent, EcosystemProfileState>(
    initialState = EcosystemProfileState(
        sceneState = EcosystemProfileState.SceneState.LoadingState(
            viewConfiguration = EcosystemProfileConfiguration(),
            loadingConfig = EcoplateLoadingVisibleFieldsConfig.default
        )
    )
) {

    // Scene intents copy the current configuration into the new scene state. UpdateConfiguration
    // does not touch a scene state built earlier, so it must come before the scene intent for the
    // scene content to carry it.
    override fun reduce(state: EcosystemProfileState, effect: EcosystemSwitcherIntent): EcosystemProfileState {
        return when (effect) {
            is EcosystemSwitcherIntent.Loading -> state.copy(
                sceneState = EcosystemProfileState.SceneState.LoadingState(
                    state.viewConfiguration,
                    effect.ecoplateLoadingVisibleFieldsConfig
                )
            )

            is EcosystemSwitcherIntent.UpdateConfiguration -> state.copy(viewConfiguration = effect.viewConfiguration)

            is EcosystemSwitcherIntent.UserData -> state.copy(
                sceneState = EcosystemProfileState.SceneState.UserDataState(
                    effect.user,
                    state.viewConfiguration
                )
            )

            is EcosystemSwitcherIntent.Error -> state.copy(
                sceneState = EcosystemProfileState.SceneState.ErrorState(
                    state.viewConfiguration,
                    effect.isRetryButtonVisible
                )
            )
        }
    }

    override fun createView(): EcosystemProfileScene {
        // mapSectionItem builds a new object on every call, so identity comparison lets the
        // section through on every state change. The configuration uses equality, so an equal
        // configuration is not applied again.
        return EcosystemProfileScene(observeView { selector ->
            EcosystemProfileSceneRender(
                sectionItem = selector.selectWith(
                    transform = { mapSectionItem(it.sceneState) },
                    comparator = ValueComparator.identityComparator()
                ),
                viewConfiguration = selector.selectWith(
                    transform = { it.viewConfiguration },
                    comparator = ValueComparator.equalityComparator()
                )
            )
        })
    }

    // The whole state goes to the scene store, and the selectors in createView decide what reaches
    // the view.
    override fun render(state: EcosystemProfileState, scene: EcosystemProfileScene) {
        scene.store.pushState(state)
    }

    // Each scene state maps to exactly one content type, and the exhaustive when fails to compile
    // if a state is added without a mapping.
    private fun mapSectionItem(state: EcosystemProfileState.SceneState): EcosystemProfileSceneRender.EcosystemProfileSceneContent =
        when (state) {
            is EcosystemProfileState.SceneState.ErrorState -> EcosystemProfileSceneRender.EcosystemProfileSceneContent.ErrorContent(
                state.viewConfiguration,
                state.retryButtonVisible
            )

            is EcosystemProfileState.SceneState.LoadingState -> EcosystemProfileSceneRender.EcosystemProfileSceneContent.LoadingContent(
                state.loadingConfig,
                state.viewConfiguration
            )

            is EcosystemProfileState.SceneState.UserDataState -> EcosystemProfileSceneRender.EcosystemProfileSceneContent.UserContent(
                state.user,
                state.viewConfiguration
            )
        }
}
