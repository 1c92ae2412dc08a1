/*
 * Application component whose single method supplies a VideoMarker.
 */
package com.vk.dratavan.api.di

import app.video.ui.VideoMarker
import com.vk.di.component.ApplicationDiComponent

interface VideoHistoryRecordComponent : ApplicationDiComponent {
    fun getHistoryRecord(): VideoMarker
}
