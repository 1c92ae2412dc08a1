/*
 * A single stateless view state, because the reducer renders nothing.
 */
package com.vk.tv.features.auth.enterphonenumber.presentation

import app.contracts.Action2

data object TvEnterPhoneNumberViewState : Action2
