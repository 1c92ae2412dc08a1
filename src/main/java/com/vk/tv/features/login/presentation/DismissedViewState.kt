/*
 * The holder for the hidden login scene, which has no fields to bind.
 */
package com.vk.tv.features.login.presentation

import holder.Holder

object DismissedViewState : Holder<LoginState.HiddenState>
