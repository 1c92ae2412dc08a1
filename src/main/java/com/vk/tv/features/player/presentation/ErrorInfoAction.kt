package com.vk.tv.features.player.presentation

import com.vk.tv.features.player.presentation.PlayerAction as PlayerInput
import com.vk.tv.features.player.presentation.PlayerState2 as PlayerState

/**
 * Wraps a PlayerState.Error so it can be sent as a PlayerInput.
 */
class ErrorInfoAction(val action: PlayerState.Error) : PlayerInput
