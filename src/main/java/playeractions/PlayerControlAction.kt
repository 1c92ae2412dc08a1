package playeractions

import com.vk.tv.features.player.presentation.domain.TvPlayerFinishPlayableAction
import loading.ContentLoadOptions

/**
 * What a player controller asks its owner to play next (PlayerCallbacks.loadContent).
 */
sealed interface PlayerControlAction : ContentLoadOptions {

    object Idle : PlayerControlAction

    /** The queue item at index, or the controller's own one when index is null; size is the queue's. */
    class Select(val index: Int?, val size: Int) : PlayerControlAction

    object Previous : PlayerControlAction

    /** A forced next skips the announcement and the autoplay setting. */
    class Next(val force: Boolean) : PlayerControlAction

    object Replay : PlayerControlAction

    companion object {
        /**
         * The action a load option stands for: the media controls' finish actions are the user's
         * (next is forced, the current content plays again, a skip asks for nothing).
         */
        fun from(options: ContentLoadOptions): PlayerControlAction = when (options) {
            is PlayerControlAction -> options
            TvPlayerFinishPlayableAction.NEXT -> Next(force = true)
            TvPlayerFinishPlayableAction.PREV -> Previous
            TvPlayerFinishPlayableAction.CURRENT -> Replay
            else -> Idle
        }
    }
}
