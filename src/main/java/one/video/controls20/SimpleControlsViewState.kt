/*
 * Pairs the play/pause button state with a progress flag; empty uses the button's empty state and
 * no progress.
 */
package one.video.controls20

import one.video.controls.view.state.PlayPauseButtonViewState

data class SimpleControlsViewState(
    val playPauseButtonViewState: PlayPauseButtonViewState,
    val isProgressVisible: Boolean
) {
    companion object {
        val empty = SimpleControlsViewState(PlayPauseButtonViewState.empty, false)
    }
}
