/*
 * Holds one session's state. load() fills the stored inflate record sets and wraps a frame source
 * built from the config. addSample keeps a running total of durations and a count of samples.
 */
package com.vk.core.ui.renvovo.registry

import com.vk.core.ui.renvovo.data.storage.RenvoVoStorage
import com.vk.toggle.data.RenvoVoConfig
import frames.FrameSource
import app.renvovo.RenvoVoLayouts
import records.InflateRecord
import app.toggle.create
import app.toggle.ToggleWrapper

class RenvovoSession(
    val storage: RenvoVoStorage,
    val settings: RenvoVoLayouts
) {

    fun load(settings: RenvoVoConfig) {
        recordSets = storage.loadRecordSets(true, settings.useSessionsCount)
        frameSource = ToggleWrapper(create(settings))
    }

    /**
     * Stays null until load() is called.
     */
    var recordSets: List<Set<InflateRecord>>? = null

    @Volatile
    var totalDuration: Long = 0L

    @Volatile
    var sampleCount = 0

    var frameSource: FrameSource? = null

    /**
     * Samples of 30 and 50 leave totalDuration at 80 and sampleCount at 2.
     */
    fun addSample(duration: Long) {
        totalDuration += duration
        sampleCount++
    }
}
