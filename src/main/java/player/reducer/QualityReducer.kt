/*
 * Sets or clears the snackbar slot of PlayerState3 from Details actions: DetailsShow stores the
 * action's PlayerState2 value and DetailsClear sets it to null. Both helpers copy the state even
 * when the value is unchanged, unlike the flag reducers, which return the receiver.
 */
package player.reducer

import app.mvi.delegates.Reducer
import com.vk.tv.features.player.presentation.PlayerAction2
import com.vk.tv.features.player.presentation.PlayerState2
import com.vk.tv.features.player.presentation.PlayerState3

class QualityReducer : Reducer<PlayerState3, PlayerAction2.Details>() {

    override fun reduce(
        state: PlayerState3,
        action: PlayerAction2.Details,
    ): PlayerState3 = when (action) {
        is PlayerAction2.Details.DetailsClear -> {
            state.withQualityCleared()
        }

        is PlayerAction2.Details.DetailsShow -> {
            state.withQuality(action.data)
        }
    }

    fun PlayerState3.withQualityCleared(): PlayerState3 {
        return copy(snackbar = null)
    }

    fun PlayerState3.withQuality(quality: PlayerState2): PlayerState3 {
        return copy(snackbar = quality)
    }
}
