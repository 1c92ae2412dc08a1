/*
 * Shared mutable state: the player treated as current, which ClipsPauseStrategy checks through
 * isCurrent, plus one storage instance.
 */
package com.vk.dratavan.autoplay.pause_strategy.transition

import com.vk.dratavan.autoplay.AutoPlayController

object TransitionState {
    @JvmField
    var currentPlayer: AutoPlayController? = null

    @JvmField
    var storage: TransitionStorage = TransitionStorage()

    /**
     * Compares with ==, so a null currentPlayer matches nothing.
     */
    fun isCurrent(player: AutoPlayController) = currentPlayer == player
}
