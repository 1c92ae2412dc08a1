package com.vk.bridges

/**
 * Hands out the profile state bridge, which asks the account bridge for the signed-in user.
 */
object ProfileStateBridgeHolder {
    private val bridge = ProfileStateBridge { AccountBridgeHolder.get().isCurrentUserOf(it) }

    fun getProfileStateBridge(): ProfileStateBridge = bridge
}
