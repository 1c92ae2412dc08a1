/*
 * Keeps a TvPlayerState in the popup field of PlayerState3: FeedLoaded stores the action's data
 * and Refresh sets popup to null. Both helpers return a copy, even when the value is unchanged.
 */
package player.reducer

import app.mvi.delegates.Reducer
import app.tv.timeline.TvPlayerState
import com.vk.tv.features.player.presentation.PlayerAction2
import com.vk.tv.features.player.presentation.PlayerState3

class SourceReducer : Reducer<PlayerState3, PlayerAction2.Feed>() {

    override fun reduce(
        state: PlayerState3,
        action: PlayerAction2.Feed,
    ): PlayerState3 = when (action) {
        is PlayerAction2.Feed.Refresh -> state.withSourceCleared()
        is PlayerAction2.Feed.FeedLoaded -> state.withSource(action.data)
    }

    fun PlayerState3.withSourceCleared(): PlayerState3 = copy(popup = null)

    fun PlayerState3.withSource(source: TvPlayerState): PlayerState3 =
        copy(popup = source)
}
