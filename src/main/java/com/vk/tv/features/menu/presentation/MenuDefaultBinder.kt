package com.vk.tv.features.menu.presentation

import com.vk.mvi.core.data.MviViewState as BaseScreenState

/**
 * Fieldless marker typed to MenuState.Idle; it carries no data.
 */
public object MenuDefaultBinder : BaseScreenState<MenuState.Idle>
