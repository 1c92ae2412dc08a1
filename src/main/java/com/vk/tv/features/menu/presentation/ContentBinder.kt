package com.vk.tv.features.menu.presentation

import contracts.BaseScreenState

/**
 * Fieldless marker. MenuFeature binds ErrorState to this object.
 */
public object ContentBinder : BaseScreenState<MenuState.ErrorState>
