package com.vk.movika.sdk.base.presenter

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the states whose [GameLogicSnapshot] payload holds at least one command.
 */
internal class NonEmptyActionsCollector(
    private val upstream: FlowCollector<ManifestState>,
) : FlowCollector<ManifestState> {

    override suspend fun emit(value: ManifestState) {
        val snapshot = value.payload as? GameLogicSnapshot ?: return
        if (!snapshot.items.isNullOrEmpty()) {
            upstream.emit(value)
        }
    }
}
