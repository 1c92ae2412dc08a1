/*
 * Declares a singleton MviViewState of Any that carries no data.
 */
package com.vk.tv.features.debugmenu.presentation.toggles

import com.vk.mvi.core.data.MviViewState as MviViewStatePart

object TogglesNoOpEffect : MviViewStatePart<Any>
