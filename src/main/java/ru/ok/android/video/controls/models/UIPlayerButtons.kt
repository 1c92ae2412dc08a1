/*
 * Declares the contract for the player's button set. It binds a read-only or cast configuration
 * and a fast-seek mode, sets the resize button for a scale type, and shows or hides single icons.
 * It also pairs setters and getters for full-screen and cast state.
 */
package ru.ok.android.video.controls.models

import ru.ok.android.video.controls.views.ControlsIcon
import one.video.player.model.VideoScaleType

interface UIPlayerButtons {
    data class Configuration(
        val isReadOnlyMode: Boolean = false,
        val isUsedInCast: Boolean = false
    )

    data class FastSeekMode(
        val isActive: Boolean,
        val isUiVisible: Boolean = true,
        val isUsedInCast: Boolean = false
    )

    fun bind(configuration: Configuration)
    fun bindFastSeekMode(mode: FastSeekMode)

    fun handleResizeButtonState(currentScaleType: VideoScaleType, enabled: Boolean)
    fun changeControlIconVisibility(icon: ControlsIcon, visible: Boolean)

    fun setFullScreenMode(isFullScreenMode: Boolean)
    fun isFullScreenMode() : Boolean

    fun setChromeCastActive(isChromeCastActive: Boolean)
    fun isChromeCastActive() : Boolean
}
