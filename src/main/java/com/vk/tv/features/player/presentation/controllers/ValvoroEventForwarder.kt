package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.domain.model.valvoro.ValvoroAdsProcessingEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each valvoro processing event to the controller in arrival order, suspending per event.
 */
class ValvoroEventForwarder(private val controller: TvPlayerStreamController) : FlowCollector<ValvoroAdsProcessingEvent> {
    override suspend fun emit(value: ValvoroAdsProcessingEvent) {
        forwardValvoroEvent(value)
    }

    private suspend fun forwardValvoroEvent(event: ValvoroAdsProcessingEvent) {
        controller.sendValvoroEvent(event)
    }
}
