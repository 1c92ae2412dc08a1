/*
 * Reports one valvoro ad processing event to the stats tracker. The report includes the current
 * live offset position and a freshly built valvoro request.
 */
package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.domain.model.channel.TvChannelProgram
import com.vk.tv.domain.model.valvoro.ValvoroAdsProcessingEvent

import vitrinastats.ValvoroEventTracker

class ValvoroEventSender(
    private val event: ValvoroAdsProcessingEvent,
    private val controller: TvPlayerStreamController,
    private val activeProgramme: TvChannelProgram?,
) {
    /**
     * The request is rebuilt on each send from the event's own position. The programme id is null
     * when no programme is active.
     */
    fun send() {
            val livePosition = controller.liveOffsetPosition()

            ValvoroEventTracker.track(
                event,
                TvPlayerStreamController.getContext(controller),
                livePosition,
                TvPlayerStreamController.createValvoroRequestStatic(
                    controller,
                    activeProgramme?.id?.toString(),
                    event.position,
                ),
            )
    }
}
