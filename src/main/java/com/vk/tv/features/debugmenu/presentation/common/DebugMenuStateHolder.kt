package com.vk.tv.features.debugmenu.presentation.common

import binding.Text
import holder.Holder

/**
 * One Text per DebugMenuState.Content field, each with a matching type.
 */
class DebugMenuStateHolder(
    val domain: Text<String>,
    val domainButton: Text<DebugMenuButton>,
    val focus: Text<TvDebugMenuFocus>,
    val flipperEnabled: Text<Boolean>,
    val switchEnabled: Text<Boolean>
) : Holder<DebugMenuState.Content>
