package com.vk.tv.features.debugmenu.presentation.common

import holder.Holder

/**
 * The debug menu's scene before its first state arrives: TvDebugMenuContentView draws nothing for it.
 */
internal object DebugMenuRenderer : Holder<DebugMenuState>
