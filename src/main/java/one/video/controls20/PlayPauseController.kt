/*
 * Keeps a SimpleControlsViewState in step with a player. The player setter moves an inner listener
 * from the old player to the new one, and each player event recomputes the state from the player's
 * buffering, playing, ended and error flags. updateState forwards a state to the listener only
 * when it differs from the current one, and a newly set listener gets the current state at once.
 * Playback errors update the state only while enabled is false.
 */
package one.video.controls20

import videosource.VideoSource
import one.video.controls.view.state.PlayPauseButtonViewState
import one.video.controls.view.state.PlayPauseButtonViewState.ImageType
import one.video.player.OneVideoPlayer
import one.video.player.PlayerListener as PlayerListenerAdapter
import one.video.player.error.OneVideoPlaybackException

class PlayPauseController(enabled: Boolean) {
    var player: OneVideoPlayer? = null
        set(value) {
            if (field == value) {
                return
            }

            field?.removeListener(playerListener)
            value?.addListener(playerListener)


            // The state is computed and delivered before field is assigned, so a listener that
            // reads player during the callback still sees the previous player. A null player gives
            // the empty state.
            val newState = if (value == null) SimpleControlsViewState.empty else computeState(value)
            updateState(newState)

            field = value
        }

    var viewState: SimpleControlsViewState = SimpleControlsViewState.empty
        private set

    var listener: ViewStateListener? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value
            // Pushes the current state at once, so a listener set late does not wait for the next
            // player event.
            value?.onViewStateChanged(viewState)
        }
    var enabled: Boolean = enabled

    private fun updateState(newState: SimpleControlsViewState) {
        // States equal under == are dropped, so repeated events that change nothing produce no
        // callback.
        if (viewState == newState) {
            return
        }

        viewState = newState
        listener?.onViewStateChanged(viewState)
    }

    private val playerListener = PlayerListener()

    fun handlePlaybackError(
        exception: OneVideoPlaybackException,
        mediaSourceInfo: VideoSource,
        player: OneVideoPlayer
    ) {
        // Errors from the player are only handled while enabled is false, so this opens that path
        // for one forwarded error. Afterwards enabled has the value it had before.
        val wasEnabled = enabled
        enabled = false
        try {
            playerListener.onPlaybackError(exception, mediaSourceInfo, player)
        } finally {
            enabled = wasEnabled
        }
    }

    private inner class PlayerListener : PlayerListenerAdapter {
        override fun onIsPlayingChanged(player: OneVideoPlayer) {
            updateState(computeState(player))
        }

        override fun onPlaybackStarted(player: OneVideoPlayer) {
            updateState(computeState(player))
        }

        override fun onPlaybackPaused(player: OneVideoPlayer) {
            updateState(computeState(player))
        }

        override fun onBufferingStarted(player: OneVideoPlayer) {
            updateState(computeState(player))
        }

        override fun onBufferingEnded(player: OneVideoPlayer) {
            updateState(computeState(player))
        }

        override fun onPlaybackError(exception: OneVideoPlaybackException, info: VideoSource, player: OneVideoPlayer) {
            if (!enabled) {
                updateState(computeState(player))
            }
        }

        override fun onPlaybackEnded(player: OneVideoPlayer) {
            updateState(computeState(player))
        }
    }

    private fun computeState(player: OneVideoPlayer): SimpleControlsViewState {
        // Progress is shown exactly while the player reports buffering.
        val isProgressVisible = player.isBuffering()

        val playPauseState = buildViewState(player)

        return SimpleControlsViewState(playPauseState, isProgressVisible)
    }

    private fun buildViewState(player: OneVideoPlayer): PlayPauseButtonViewState {
        // Example: playing while buffering gives PAUSE with the second argument false. An ended
        // player gives PLAY and false, even if isPlaying is still true.
        return PlayPauseButtonViewState(
            when {
                player.isPlaying() && !player.isEnded() -> ImageType.PAUSE
                else -> ImageType.PLAY
            },
            !player.isEnded() && player.getError() == null && !player.isBuffering()
        )
    }

    interface ViewStateListener {
        fun onViewStateChanged(controlsViewState: SimpleControlsViewState)
    }
}
