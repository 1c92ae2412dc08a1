/*
 * Stores the OneVideoPlayer carried by the Init action in PlayerState3. Init is the only
 * Initialization subtype handled, and the when has no else branch, so a new subtype needs a branch
 * here.
 */
package player.reducer

import app.mvi.delegates.Reducer
import com.vk.tv.features.player.presentation.PlayerAction2
import com.vk.tv.features.player.presentation.PlayerState3
import one.video.player.OneVideoPlayer

class PlayerReducer : Reducer<PlayerState3, PlayerAction2.Initialization>() {

    override fun reduce(
        state: PlayerState3,
        action: PlayerAction2.Initialization,
    ): PlayerState3 {
        return when (action) {
            is PlayerAction2.Initialization.Init -> {
                state.withPlayer(action.player)
            }
        }
    }

    fun PlayerState3.withPlayer(player: OneVideoPlayer): PlayerState3 = copy(player = player)
}
