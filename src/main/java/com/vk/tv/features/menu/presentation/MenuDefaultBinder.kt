package com.vk.tv.features.menu.presentation

import app.contracts.Store as BaseScreenState

/**
 * Fieldless marker typed to MenuState.Idle; it carries no data.
 */
public object MenuDefaultBinder : BaseScreenState<MenuState.Idle>
