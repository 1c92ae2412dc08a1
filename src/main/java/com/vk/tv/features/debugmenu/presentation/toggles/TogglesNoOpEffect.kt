package com.vk.tv.features.debugmenu.presentation.toggles

import mvi.MviViewStatePart

/**
 * A placeholder part bound for NoTogglesState. It carries no data.
 */
object TogglesNoOpEffect : MviViewStatePart<Any>
