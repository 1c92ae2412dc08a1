/*
 * Exposes each field of TogglesState.Main as a bindable Text for the toggles view.
 */
package com.vk.tv.features.debugmenu.presentation.toggles

import binding.Text
import holder.Holder
import com.vk.toggle.FeatureToggles.Toggle

class TogglesViewState(
    val localToggles: Text<List<Toggle>>,
    val remoteToggles: Text<List<Toggle>>,
    val newSwitchEnabled: Text<Boolean>
) : Holder<TogglesState.Main>
