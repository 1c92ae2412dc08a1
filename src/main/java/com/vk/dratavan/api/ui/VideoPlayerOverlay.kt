/*
 * Overlay contract for a video player; every member defaults to a no-op, so implementers override
 * only what they need.
 */
package com.vk.dratavan.api.ui

import android.content.DialogInterface
import com.vk.core.tips.TipTextWindow
import com.vk.dto.common.VideoFile

interface VideoPlayerOverlay {
    /**
     * Default setter discards writes, so reads stay false unless overridden.
     */
    var isVisible: Boolean
        get() = false
        set(value) {}
    fun bindVideo(video: VideoFile?) {}
    fun setControlsEnabled(enabled: Boolean) {}
    fun setPlaybackState(state: PlaybackState) {}
    fun setOnHideListener(listener: () -> Unit) {}
    fun showTipWindow(onShowListener: DialogInterface.OnShowListener?, onDismissListener: TipTextWindow.DismissListener) {}
}
