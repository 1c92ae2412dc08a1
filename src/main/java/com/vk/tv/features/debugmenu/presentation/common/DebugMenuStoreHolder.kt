/*
 * Action carrying a SceneBinder over DebugMenuStateHolder, supplied at construction.
 */
package com.vk.tv.features.debugmenu.presentation.common

import app.contracts.Action
import com.vk.mvi.core.SceneBinder

class DebugMenuStoreHolder(
    val store: SceneBinder<DebugMenuStateHolder>
) : Action
