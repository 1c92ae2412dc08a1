/*
 * While the given state is not idle, repeatedly sends a Tick event to the controller and then
 * waits for the programme update interval.
 */
package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.domain.model.valvoro.ValvoroAdsProcessingEvent

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class ProgrammeUpdateLoop(private val controller: TvPlayerStreamController) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val isIdle = value
        // isIdle never changes inside the loop, so a false value loops until the coroutine is
        // cancelled, for example by collectLatest on a newer value. A true value returns at once.
        while (!isIdle) {
            TvPlayerStreamController.handleValvoroState(controller, ValvoroAdsProcessingEvent.Tick)
            // The interval is re-read on every pass, so a changed interval takes effect after the
            // current delay.
            val delayMs = TvPlayerStreamController.getStreamTimings(controller).getProgrammeUpdateInterval()
            delay(delayMs)
        }
    }
}
