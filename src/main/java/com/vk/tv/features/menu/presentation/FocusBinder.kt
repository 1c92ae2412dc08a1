package com.vk.tv.features.menu.presentation

import app.contracts.Store as BaseScreenState

/**
 * Fieldless marker. MenuFeature binds LoadingState to this object.
 */
public object FocusBinder : BaseScreenState<MenuState.Loading>
