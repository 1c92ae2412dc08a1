/*
 * A PlayerAction2 carrying one Int index with no range check; equality is by instance.
 */
package com.vk.tv.features.player.presentation

class PositionState(
    val index: Int,
): PlayerAction2
