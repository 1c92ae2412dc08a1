package com.vk.movika.sdk.base.presenter

import kotlinx.coroutines.flow.FlowCollector

internal class ManifestStateEmitter(
    private val upstream: FlowCollector<LoadedManifestState>,
    private val presenter: GamePresenter
) : FlowCollector<ManifestState> {

    /**
     * Incomplete states are dropped silently, so downstream only ever receives a manifest and
     * payload that are both non-null.
     */
    override suspend fun emit(value: ManifestState) {
        // Only states with both a manifest and a payload are passed on
        value
            .takeIf { it.manifest != null && it.payload != null }
            ?.let { LoadedManifestState(it.manifest!!, it.payload!!) }
            ?.let { upstream.emit(it) }
    }
}
