package com.vk.elsalio.dto

/**
 * What a periodic heartbeat reports on: the app or the player.
 */
enum class ReefHeartbeatType {
    APP,
    PLAYER,
}
