/*
 * Application component whose getPlaybackSpeed returns a VideoAspectProvider. The companion's
 * fallback provider reports no aspect ratio.
 */
package com.vk.dratavan.api.di

import app.video.ui.VideoAspectProvider
import com.vk.di.component.ApplicationDiComponent

interface VideoPlaybackSpeedComponent : ApplicationDiComponent {
    fun getPlaybackSpeed(): VideoAspectProvider

    companion object {
        private val STUB: VideoPlaybackSpeedComponent = object : VideoPlaybackSpeedComponent {
            private val playbackSpeed = StubPlaybackSpeed()

            override fun getPlaybackSpeed(): VideoAspectProvider = playbackSpeed
        }
        
        class StubPlaybackSpeed : VideoAspectProvider {
            /**
             * Always null, so callers of the fallback must handle a missing ratio.
             */
            override val aspectRatio: Float?
                get() = null

        }
    }
}
