/*
 * Groups one SceneBinder per login scene; LoginViewModel builds these binders and selects one by
 * state type.
 */
package com.vk.tv.features.login.presentation

import com.vk.mvi.core.SceneBinder
import holder.MviViewState

class LoginViewState(
    val qrState: SceneBinder<Login>,
    val confirmationState: SceneBinder<Confirmation>,
    val dismissedState: SceneBinder<DismissedViewState>,
) : MviViewState
