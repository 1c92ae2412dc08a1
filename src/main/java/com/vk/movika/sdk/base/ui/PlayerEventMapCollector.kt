/*
 * Maps each incoming tag to a logic event for the player and forwards it, logging every tag first.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.EventBindAction
import com.vk.movika.sdk.base.logic.dto.EventTimeOutEvent
import com.vk.movika.sdk.base.logic.dto.LogicEvent
import com.vk.movika.sdk.base.model.EventTag
import com.vk.movika.sdk.utils.logD
import kotlinx.coroutines.flow.FlowCollector

internal class PlayerEventMapCollector<T>(
    private val upstream: FlowCollector<LogicEvent>,
    private val player: CoreInteractivePlayer,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values must be EventTag; any other value fails this cast.
        val tag = value as EventTag
        player.logD(message = CommonPointIntentsLog(tag))
        // BIND tags take priority over the showing-containers check; a tag that matches neither
        // gives null, and nothing is emitted.
        val playerEvent = when {
            tag.type == EventTag.Type.BIND -> EventBindAction(tag.event)
            player.currentShowingContainers.contains(tag.event) -> EventTimeOutEvent(tag.event)
            else -> null
        }
        if (playerEvent != null) upstream.emit(playerEvent)
    }
}
