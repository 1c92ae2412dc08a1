package com.vk.tv.features.menu.presentation

import com.vk.mvi.core.data.MviViewState as BaseScreenState

/**
 * Fieldless marker. MenuFeature binds LoadingState to this object.
 */
public object FocusBinder : BaseScreenState<MenuState.LoadingState>
