package com.vk.tv.features.login.presentation

import holder.Holder
import holder.MviState

/**
 * Typed on MviState rather than a LoginState, so it is tied to no login scene.
 */
object EmptyViewState : Holder<MviState>
