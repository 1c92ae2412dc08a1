package com.vk.tv.features.debugmenu.presentation.common

import binding.Text as ObservableState
import holder.Holder

/**
 * One ObservableState per DebugMenuState.Content field, each with a matching type.
 */
class DebugMenuStateHolder(
    val domain: ObservableState<String>,
    val domainButton: ObservableState<DebugMenuButton>,
    val focus: ObservableState<TvDebugMenuFocus>,
    val flipperEnabled: ObservableState<Boolean>,
    val switchEnabled: ObservableState<Boolean>
) : Holder<DebugMenuState.Content>
