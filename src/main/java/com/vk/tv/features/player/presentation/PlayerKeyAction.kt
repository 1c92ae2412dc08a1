/*
 * Sealed key actions for the player, so a when over them can be exhaustive without an else branch.
 */
package com.vk.tv.features.player.presentation

import app.tv.timeline.TvGesture
import com.vk.tv.features.player.presentation.PlayerAction as TvPlayerAction

sealed interface PlayerKeyAction : TvPlayerAction {
    /**
     * Backward, Forward and Enter are inline value classes that each hold only the TvGesture,
     * which avoids a wrapper object wherever they are not boxed.
     */
    sealed interface PlayerEventAction : PlayerKeyAction {
        val event: TvGesture

        @JvmInline
        value class Backward(override val event: TvGesture) : PlayerEventAction

        @JvmInline
        value class Forward(override val event: TvGesture) : PlayerEventAction

        @JvmInline
        value class Enter(override val event: TvGesture) : PlayerEventAction
    }
}
