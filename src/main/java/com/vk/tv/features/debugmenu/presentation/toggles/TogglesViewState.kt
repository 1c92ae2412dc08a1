package com.vk.tv.features.debugmenu.presentation.toggles

import app.contracts.Store
import com.vk.mvi.core.ObservableState
import com.vk.toggle.FeatureToggles.Toggle

/**
 * Each field observes one property of Main, selected in TogglesReducer.createView.
 */
class TogglesViewState(
    val localToggles: ObservableState<List<Toggle>>,
    val remoteToggles: ObservableState<List<Toggle>>,
    val newSwitchEnabled: ObservableState<Boolean>
) : Store<TogglesState.Main>
