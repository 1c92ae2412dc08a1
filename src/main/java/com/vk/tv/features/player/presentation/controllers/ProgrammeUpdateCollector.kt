package com.vk.tv.features.player.presentation.controllers

import kotlinx.coroutines.flow.collectLatest

/**
 * Runs one ProgrammeUpdateLoop per valvoro state value and suspends until the flow completes or is
 * cancelled.
 */
class ProgrammeUpdateCollector(private val controller: TvPlayerStreamController) {
    suspend fun collectUpdates() {
        // Each new value cancels the running update loop of the previous one
        TvPlayerStreamController.getValvoroStateFlow(controller).collectLatest { ProgrammeUpdateLoop(controller).emit(it) }
    }
}
