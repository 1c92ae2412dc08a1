package com.vk.stickers.settings

import app.contracts.Action2
import o11.SettingsState

/** The sticker settings screen: the settings once loaded, and whether something is loading. */
internal data class SettingsViewState(val state: SettingsState?, val isLoading: Boolean) : Action2

/** The sticker settings feature's state. */
internal data class SettingsStateHolder(
    val state: SettingsState? = null,
    val isLoading: Boolean = false,
    val isStarted: Boolean = false,
)
