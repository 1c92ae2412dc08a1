/*
 * Ten data-free singleton player states under one sealed base, so the compiler can check that a
 * when over PlayerState2 covers every state.
 */
package com.vk.tv.features.player.presentation

sealed class PlayerState2 {
    object Idle : PlayerState2()
    object Loading : PlayerState2()
    object Playing : PlayerState2()
    object Paused : PlayerState2()
    object Ended : PlayerState2()
    object Error : PlayerState2()
    object Preparing : PlayerState2()
    object Released : PlayerState2()
    object Stopped : PlayerState2()
    object Seeking : PlayerState2()
}
