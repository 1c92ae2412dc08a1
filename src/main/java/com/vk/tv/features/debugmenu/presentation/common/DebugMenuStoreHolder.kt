package com.vk.tv.features.debugmenu.presentation.common

import app.contracts.Action
import com.vk.mvi.core.Observable

/**
 * An Action that hands over the state holder as an Observable, not a snapshot.
 */
class DebugMenuStoreHolder(
    val store: Observable<DebugMenuStateHolder>
) : Action
