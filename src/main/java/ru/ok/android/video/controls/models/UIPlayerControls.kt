/*
 * Describes the controls surface: seek, button and ad parts, the player state, the active layout
 * configuration, and an optional listener for user actions.
 */
package ru.ok.android.video.controls.models

import android.widget.SeekBar
import one.video.controls.models.PlayerState

interface UIPlayerControls {

    fun setPlayButtonVisibility(visibility: Int, animate: Boolean = true)

    interface Listener : SeekBar.OnSeekBarChangeListener {
        fun fullScreenClicked()
        fun resizeClicked()

        fun settingsClicked()

        fun replayClicked()

        // Empty defaults let a listener override only the four abstract clicks and the seek bar
        // callbacks.
        fun chromeCastClicked() {}

        fun playClicked() {}
        fun pipClicked() {}
        fun vkLogoClicked() {}
    }

    var playerState: PlayerState

    val playerSeek: UIPlayerSeek
    val playerButtons: UIPlayerButtons
    val playerAd: UIPlayerAd

    var playerControlsViewConfiguration: PlayerControlsViewConfiguration
    var controlsListener: Listener?
}
