/*
 * Maps each upstream value, treated as an event tag, to a player intent. It forwards the intent to
 * the downstream collector and drops tags that map to no intent.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.PlayerIntent
import com.vk.movika.sdk.base.model.EventTag
import com.vk.movika.sdk.utils.logD

import kotlinx.coroutines.flow.FlowCollector

/**
 * Преобразователь значений типа [EventTag] в [PlayerIntent]
 */
internal class PlayerIntentCollector<T>(
    private val downstream: FlowCollector<PlayerIntent>,
    private val player: CoreInteractivePlayer
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any value that is not an EventTag, which ends the
        // collection.
        value as EventTag
        player.logD { "commonPointIntents: $value" }

        // A BIND tag always becomes a BindIntent. Any other tag becomes a ShowContainerIntent only
        // while its event is among the player's currently showing containers. Otherwise the intent
        // is null, and nothing is emitted.
        val intent = if (value.type == EventTag.Type.BIND) {
            PlayerIntent.BindIntent(value.event)
        } else if (value.event in player.currentShowingContainers) {
            PlayerIntent.ShowContainerIntent(value.event)
        } else {
            null
        }

        intent?.let { downstream.emit(it) }
    }
}
