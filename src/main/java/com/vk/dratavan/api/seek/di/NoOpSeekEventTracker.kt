/*
 * Implements VideoSeekTracker by discarding every seek event, since trackSeek ignores all its
 * arguments. The stub in VideoSeekComponent hands out an instance of it.
 */
package com.vk.dratavan.api.seek.di

import com.vk.dratavan.api.seek.tracker.VideoSeekEventScreenMode
import com.vk.dratavan.api.seek.tracker.VideoSeekEventSource

import seektracking.SeekVideoInfo
import seektracking.VideoSeekTracker

class NoOpSeekEventTracker : VideoSeekTracker {
    override fun trackSeek(
        videoInfo: SeekVideoInfo,
        source: VideoSeekEventSource,
        screenMode: VideoSeekEventScreenMode,
        timeSeconds: Long
    ) = Unit
}
