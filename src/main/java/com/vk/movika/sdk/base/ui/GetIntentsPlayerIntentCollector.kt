/*
 * Logs each incoming event tag, then maps it to a player intent for the given player and emits
 * only the tags that map to one. BIND tags always become bind intents. Other tags become
 * show-container intents only when their event is among the player's currently showing containers.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.PlayerIntent
import com.vk.movika.sdk.base.model.EventTag
import com.vk.movika.sdk.utils.logD
import kotlinx.coroutines.flow.FlowCollector

internal class GetIntentsPlayerIntentCollector<T : Any>(
    private val upstream: FlowCollector<PlayerIntent>,
    private val player: CoreInteractivePlayer,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Unchecked cast, so every value must be an EventTag; GetIntentsPlayerIntentFlow supplies
        // only those.
        val eventTag = value as EventTag
        player.logD(message = CommonPointIntentLog(eventTag))
        val intent = eventTag.asPlayerIntent(player)
        if (intent != null) {
            upstream.emit(intent)
        }
    }

    private fun EventTag.asPlayerIntent(player: CoreInteractivePlayer): PlayerIntent? {
        return when {
            // BIND is checked first, so a bind tag never becomes a show-container intent.
            type == EventTag.Type.BIND -> {
                PlayerIntent.BindIntent(event)
            }

            player.currentShowingContainers.contains(event) -> {
                PlayerIntent.ShowContainerIntent(event)
            }

            else -> {
                // A null result is dropped in emit.
                null
            }
        }
    }
}
