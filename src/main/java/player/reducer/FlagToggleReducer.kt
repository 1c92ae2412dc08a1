/*
 * Maps lifecycle actions onto the loader flag of PlayerState3: Started clears it and Stopped sets
 * it. When the flag already holds the target value, each helper returns the receiver itself rather
 * than a copy, so repeated events of one kind leave the state instance unchanged.
 */
package player.reducer

import app.mvi.delegates.Reducer
import com.vk.tv.features.player.presentation.PlayerAction2
import com.vk.tv.features.player.presentation.PlayerState3

class FlagToggleReducer :
    Reducer<PlayerState3, PlayerAction2.Lifecycle2>() {

    override fun reduce(
        state: PlayerState3,
        action: PlayerAction2.Lifecycle2,
    ): PlayerState3 = when (action) {
        is PlayerAction2.Lifecycle2.Started -> {
            state.withFlagCleared()
        }

        is PlayerAction2.Lifecycle2.Stopped -> {
            state.withFlagSet()
        }
    }

    fun PlayerState3.withFlagCleared(): PlayerState3 {
        if (!loader) return this

        return copy(loader = false)
    }

    fun PlayerState3.withFlagSet(): PlayerState3 {
        if (loader) return this

        return copy(loader = true)
    }
}
