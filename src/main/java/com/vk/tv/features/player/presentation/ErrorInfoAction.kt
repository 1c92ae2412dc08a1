package com.vk.tv.features.player.presentation

/**
 * Wraps a PlayerState.Error so it can be sent as a PlayerInput.
 */
class ErrorInfoAction(val action: PlayerState.Error) : PlayerInput
