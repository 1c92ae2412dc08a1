/*
 * A singleton view state with no data that implements Action2 for phone authorization.
 */
package com.vk.tv.features.auth.byphonenumber

import app.contracts.Action2

internal data object TvAuthByPhoneViewState : Action2
