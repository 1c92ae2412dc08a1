/*
 * Declares a DI component that builds a VideoPixelTracker from a PixelsEventSink.
 */
package com.vk.clips.sdk.stats.pixels.api.di

import com.vk.di.component.ApplicationDiComponent
import com.vk.di.component.PermanentDiComponent
import com.vk.video.pixels.VideoPixelTracker
import playback.PixelsEventSink

interface AdStatPixelsComponent : ApplicationDiComponent, PermanentDiComponent {

    fun createVideoTracker(eventSink: PixelsEventSink): VideoPixelTracker

    companion object {
        /**
         * Private fallback instance whose createVideoTracker always throws
         * UnsupportedOperationException instead of returning a tracker.
         */
        private val STUB: AdStatPixelsComponent = object : AdStatPixelsComponent {

            override fun createVideoTracker(eventSink: PixelsEventSink): VideoPixelTracker =
                throw UnsupportedOperationException("Tried to call createVideoTracker on STUB instance")
        }
    }
}
