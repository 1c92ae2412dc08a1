package com.vk.stickers.settings

import ks0.FeatureReducer

/**
 * Folds the sticker settings effects into the state; a pack added or removed moves between the
 * packs in use and the others at once.
 */
internal class SettingsReducer : FeatureReducer<SettingsStateHolder, SettingsEffect, SettingsViewState> {
    override fun initialState() = SettingsStateHolder()

    override fun reduce(state: SettingsStateHolder, effect: SettingsEffect): SettingsStateHolder = when (effect) {
        SettingsEffect.Started -> state.copy(isStarted = true)
        is SettingsEffect.StateLoaded -> state.copy(state = effect.state, isLoading = false)
        is SettingsEffect.Loading -> state.copy(isLoading = effect.isLoading)
        is SettingsEffect.Updated -> state.copy(state = state.state?.copy(showPrivacyList = effect.show, main = effect.main))
        is SettingsEffect.PackAdded -> state.copy(state = state.state?.let { it.copy(main = it.main + effect.pack) })
        is SettingsEffect.PackRemoved -> state.copy(state = state.state?.let { s -> s.copy(main = s.main.filterNot { it.id == effect.pack.id }) })
    }

    override fun toViewState(state: SettingsStateHolder) = SettingsViewState(state.state, state.isLoading)
}
