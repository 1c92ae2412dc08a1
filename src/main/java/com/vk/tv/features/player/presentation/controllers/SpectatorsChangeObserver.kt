/*
 * A delegated property that turns spectator-count changes into a SpectatorsUpdated patch on the
 * player. It does this only when the count actually changed, is non-negative and a video file is
 * present.
 */
package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.domain.model.TvSpectators
import com.vk.tv.features.player.presentation.PlayerPatch

import videoinfo.buildSpectatorsInfo

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SpectatorsChangeObserver(
    initialValue: TvSpectators,
    private val controller: TvPlayerStreamController,
) : ObservableProperty<TvSpectators>(initialValue) {
    /**
     * Runs after every assignment to the delegated property, including one that stores an equal
     * value, which is why the values are compared first.
     */
    override fun afterChange(
        property: KProperty<*>,
        oldValue: TvSpectators,
        newValue: TvSpectators
    ) {
        val oldSpecs = oldValue.value
        val newSpecs = newValue.value

        if (TvSpectators.sameValue(oldSpecs, newSpecs)) {
            return
        }
        val channel = controller.getVideoFile()
        // A negative count or a missing video file drops the update, so the last shown spectators
        // info stays on screen.
        if (newSpecs < 0 || channel == null) return

        // The count is converted to Int before it is formatted together with the controller's
        // spectators options.
        val info = buildSpectatorsInfo(TvPlayerStreamController.getContext(controller), channel, newSpecs.toInt(),
            controller.getSpectatorsOptions())
        controller.applyPatch(PlayerPatch.SpectatorsUpdated(info))
    }
}
