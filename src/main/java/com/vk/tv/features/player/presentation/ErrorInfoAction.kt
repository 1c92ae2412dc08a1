package com.vk.tv.features.player.presentation

import com.vk.tv.features.player.presentation.PlayerAction
import com.vk.tv.features.player.presentation.PlayerState2

/**
 * Wraps a PlayerState2.Error so it can be sent as a PlayerAction.
 */
class ErrorInfoAction(val error: PlayerState2.Error) : PlayerAction
