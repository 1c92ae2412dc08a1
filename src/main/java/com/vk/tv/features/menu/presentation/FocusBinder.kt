/*
 * Fieldless singleton used as the loading-state view by MenuFeature.
 */
package com.vk.tv.features.menu.presentation

import app.contracts.Store

public object FocusBinder : Store<MenuState.Loading>
