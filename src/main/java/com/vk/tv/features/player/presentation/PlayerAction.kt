package com.vk.tv.features.player.presentation

import app.tv.timeline.TvGesture
import com.vk.tv.domain.model.channel.LocationDelegate
import com.vk.tv.domain.model.channel.TvChannelProgram

/**
 * Sealed: every implementation sits in this package and module, so a `when` over it can be
 * exhaustive.
 */
sealed interface PlayerAction : PresentationEvent{


    /**
     * Each variant keeps the TvGesture that produced it.
     */
    sealed interface NavigationAction : PlayerAction {
        val event: TvGesture

        /**
         * Boxed whenever it is passed as NavigationAction.
         */
        @JvmInline
        value class BackwardNavigationAction(
            override val event: TvGesture
        ) : NavigationAction {
            override fun toString(): String = "Backward(event=$event)"
        }

        @JvmInline
        value class EnterNavigationAction(
            override val event: TvGesture
        ) : NavigationAction {
            override fun toString(): String = "Enter(event=$event)"
        }

        @JvmInline
        value class ForwardNavigationAction(
            override val event: TvGesture
        ) : NavigationAction {
            override fun toString(): String = "Forward(event=$event)"
        }
    }

    /**
     * Programme guide requests: load the guide again, or open a programme, keeping where the
     * list stood.
     */
    sealed interface Valvoro : PlayerAction {
        object RetryProgrammes : Valvoro

        class ProgrammeClicked(
            val programme: TvChannelProgram,
            val location: LocationDelegate,
        ) : Valvoro
    }
}
