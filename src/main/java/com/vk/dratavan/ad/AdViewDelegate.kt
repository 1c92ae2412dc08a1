/*
 * Defines callbacks that bind an ad banner view and update it as ad playback moves on.
 * Implementers must supply only bind, onProgress and onEnd; the other members by default do
 * nothing or return no views.
 */
package com.vk.dratavan.ad

import android.view.View
import android.view.OrientationEventListener
import app.videoad.AdBannerUiState
import app.videoad.AdBannerView
import app.videoad.AdCloseState
import app.videoad.VideoAdLayoutConfig

interface AdViewDelegate {
    fun setOrientationEventListener(listener: OrientationEventListener?) {
        // the default implementation does nothing
    }

    fun bind(
        banner: AdBannerView,
        uiState: AdBannerUiState,
        config: VideoAdLayoutConfig,
        closeState: AdCloseState
    )

    /**
     * Takes the same UI state, banner and close state as bind, but in a different argument order.
     */
    fun onProgress(
        uiState: AdBannerUiState,
        banner: AdBannerView,
        closeState: AdCloseState
    )

    fun onAdPaused() {
        // the default implementation does nothing
    }

    fun onEnd()

    fun setPositionChangeAvailability(availability: Boolean) {
        // the default implementation does nothing
    }

    fun getFadeViews(): List<View> {
        return emptyList()
    }
}
