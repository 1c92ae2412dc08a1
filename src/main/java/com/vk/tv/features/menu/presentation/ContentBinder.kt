package com.vk.tv.features.menu.presentation

import com.vk.mvi.core.data.MviViewState as BaseScreenState

/**
 * Fieldless marker. MenuFeature binds ErrorState to this object.
 */
public object ContentBinder : BaseScreenState<MenuState.ErrorState>
