/*
 * Declares an application component exposing a VideoFileLoader. The companion's fallback returns
 * VideoFileLoader.stub, read once when the fallback object is created.
 */
package com.vk.dratavan.api.di

import app.video.api.VideoFileLoader
import com.vk.di.component.ApplicationDiComponent

interface VideoApiHelperComponent : ApplicationDiComponent {
    fun getApiHelper(): VideoFileLoader

    companion object {
        private val STUB: VideoApiHelperComponent = object : VideoApiHelperComponent {
            private val apiHelper = VideoFileLoader.stub

            override fun getApiHelper(): VideoFileLoader = apiHelper
        }
    }
}
