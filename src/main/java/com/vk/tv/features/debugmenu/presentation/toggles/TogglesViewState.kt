package com.vk.tv.features.debugmenu.presentation.toggles

import binding.Text as ObservableState
import holder.Holder
import com.vk.toggle.FeatureToggles.Toggle

/**
 * Each field observes one property of Main, selected in TogglesReducer.createView.
 */
class TogglesViewState(
    val localToggles: ObservableState<List<Toggle>>,
    val remoteToggles: ObservableState<List<Toggle>>,
    val newSwitchEnabled: ObservableState<Boolean>
) : Holder<TogglesState.Main>
