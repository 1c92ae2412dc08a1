package com.vk.tv.features.player.presentation

/**
 * A patch of the controls: TvPlayerViewModel takes it as a store patch and hands it to
 * PlayerStateReducer, which applies it to the controls state (the PlayerAction cases below).
 */
sealed interface PlayerControl : PlayerAction, PlayerAction2
