/*
 * Maps playback actions onto the placeholder flag of PlayerState3: Pause clears it and Play sets
 * it. Each helper returns the receiver itself when the flag already has the target value, so a
 * repeated Play or Pause yields the same state instance instead of a copy.
 */
package player.reducer

import app.mvi.delegates.Reducer
import com.vk.tv.features.player.presentation.PlayerAction2
import com.vk.tv.features.player.presentation.PlayerState3

class ToggleReducer :
    Reducer<PlayerState3, PlayerAction2.Playback>() {

    override fun reduce(
        state: PlayerState3,
        action: PlayerAction2.Playback,
    ): PlayerState3 = when (action) {
        is PlayerAction2.Playback.Pause -> {
            state.withStateCleared()
        }

        is PlayerAction2.Playback.Play -> {
            state.withStateSet()
        }
    }

    fun PlayerState3.withStateCleared(): PlayerState3 {
        if (!placeholder) return this

        return copy(placeholder = false)
    }

    fun PlayerState3.withStateSet(): PlayerState3 {
        if (placeholder) return this

        return copy(placeholder = true)
    }
}
