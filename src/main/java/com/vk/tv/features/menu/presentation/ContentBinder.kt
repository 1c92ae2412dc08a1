package com.vk.tv.features.menu.presentation

import app.contracts.Store as BaseScreenState

/**
 * Fieldless marker. MenuFeature binds ErrorState to this object.
 */
public object ContentBinder : BaseScreenState<MenuState.Error>
