package com.vk.tv.features.player.presentation

import app.tv.timeline.TvGesture as TvPlayerGesture
import com.vk.tv.features.player.presentation.PlayerAction as TvPlayerAction

/**
 * Key-driven player actions; each event action keeps the gesture that produced it.
 */
sealed interface PlayerKeyAction : TvPlayerAction {
    sealed interface PlayerEventAction : PlayerKeyAction {
        val event: TvPlayerGesture

        @JvmInline
        value class Backward(override val event: TvPlayerGesture) : PlayerEventAction

        @JvmInline
        value class Forward(override val event: TvPlayerGesture) : PlayerEventAction

        @JvmInline
        value class Enter(override val event: TvPlayerGesture) : PlayerEventAction
    }
}
