package com.vk.tv.features.menu.presentation

import contracts.BaseScreenState

/**
 * Fieldless marker. MenuFeature binds LoadingState to this object.
 */
public object FocusBinder : BaseScreenState<MenuState.LoadingState>
