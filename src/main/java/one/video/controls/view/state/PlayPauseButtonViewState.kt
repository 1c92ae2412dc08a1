package one.video.controls.view.state

/**
 * What the play/pause button shows: its icon and whether it is visible.
 */
data class PlayPauseButtonViewState(
    val imageType: ImageType,
    val isVisible: Boolean,
) {
    enum class ImageType {
        PLAY,
        PAUSE,
    }

    companion object {
        /**
         * No player: the play icon, hidden.
         */
        val empty = PlayPauseButtonViewState(ImageType.PLAY, false)
    }
}
