/*
 * Fieldless singleton used as the error-state view by MenuFeature.
 */
package com.vk.tv.features.menu.presentation

import app.contracts.Store

public object ContentBinder : Store<MenuState.Error>
