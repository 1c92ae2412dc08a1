/*
 * A PlayerAction carrying a Float volume. No range is enforced here.
 */
package com.vk.tv.features.player.presentation

class SetVolumeAction(
    val volume: Float
): PlayerAction
