/*
 * Fieldless singleton typed as a Store of the idle menu state.
 */
package com.vk.tv.features.menu.presentation

import app.contracts.Store

public object MenuDefaultBinder : Store<MenuState.Idle>
