package controls

import one.video.controls.views.ControlsIcon
import one.video.player.model.VideoScaleType

/**
 * Callers push state into the controls through these methods; nothing here reads state back.
 */
interface PlayerControlsView {

    /**
     * Data structure that holds configuration of the controls view.
     * @param isReadOnlyMode When the controls are shown but cannot be tapped.
     * @param isUsedInCast When the controls are used in the cast context.
     * @param isBugReportButtonActive Show the button to create the bug report.
     */
    data class Configuration(
        val isReadOnlyMode: Boolean = false,
        val isUsedInCast: Boolean = false,
        val isBugReportButtonActive: Boolean = false
    )

    /**
     * Data structure that holds configuration of the fast seeking mode.
     * @param isActive When player-controls are in fast-seeking mode.
     * @param isUiVisible When the UI elements are visible in fast-seeking mode.
     * @param isUsedInCast When the fast seeking mode is used in the cast context.
     */
    data class FastSeekMode(
        val isActive: Boolean,
        val isUiVisible: Boolean = true,
        val isUsedInCast: Boolean = false
    )

    fun setFullScreenMode(fullScreen: Boolean)

    fun changeControlIconVisibility(icon: ControlsIcon, show: Boolean)

    /**
     * scaleType may be null; show controls the visibility of the resize button.
     */
    fun handleResizeButtonState(scaleType: VideoScaleType?, show: Boolean)

    /**
     * Receives the whole FastSeekMode as one value, carrying all three flags together.
     */
    fun bindFastSeekMode(fastSeekMode: FastSeekMode)

    fun setChromeCastActive(state: Boolean)
}
