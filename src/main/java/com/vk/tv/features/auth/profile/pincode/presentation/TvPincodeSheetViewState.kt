/*
 * Stateless singleton view state, returned as the reducer's initial view state.
 */
package com.vk.tv.features.auth.profile.pincode.presentation

import app.contracts.Action2

internal data object TvPincodeSheetViewState : Action2
