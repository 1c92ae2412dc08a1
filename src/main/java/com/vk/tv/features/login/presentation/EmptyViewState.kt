package com.vk.tv.features.login.presentation

import holder.Holder

/**
 * Typed on Unit rather than a LoginState, so it is tied to no login scene.
 */
object EmptyViewState : Holder<Unit>
