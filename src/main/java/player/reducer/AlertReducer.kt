/*
 * Reduces Setting actions into the debug sub-state of PlayerState3. Each branch of reduce calls
 * one extension helper, and each helper returns a copy of the state whose debug value is itself
 * copied with exactly one field replaced. Every other field of the state and of debug is carried
 * over unchanged.
 */
package player.reducer

import app.mvi.delegates.Reducer
import app.tv.timeline.TvAudioInfo
import app.tv.timeline.TvVideoInfo
import com.vk.tv.features.player.presentation.PlayerAction2
import com.vk.tv.features.player.presentation.PlayerState3

class AlertReducer :
    Reducer<PlayerState3, PlayerAction2.Setting>() {

    /**
     * The when has no else branch, so it must cover every Setting subtype, and adding a subtype to
     * the sealed hierarchy stops compilation until a branch is added here.
     */
    override fun reduce(
        state: PlayerState3,
        action: PlayerAction2.Setting,
    ): PlayerState3 = when (action) {
        is PlayerAction2.Setting.Visible -> {
            state.withAlertFlag(action.isVisible)
        }

        is PlayerAction2.Setting.Source -> {
            state.withAlertText(action.type)
        }

        is PlayerAction2.Setting.Video2 -> {
            state.withAlertPayload(null)
        }

        is PlayerAction2.Setting.Audio -> {
            state.withAlertCleared(null)
        }
    }

    fun PlayerState3.withAlertCleared(
        info: TvVideoInfo?,
    ): PlayerState3 = copy(
        debug = debug.copy(video = info),
    )

    fun PlayerState3.withAlertText(
        text: String,
    ): PlayerState3 = copy(
        debug = debug.copy(sourceType = text),
    )

    fun PlayerState3.withAlertPayload(
        payload: TvAudioInfo?,
    ): PlayerState3 = copy(
        debug = debug.copy(audio = payload),
    )

    fun PlayerState3.withAlertFlag(
        flag: Boolean,
    ): PlayerState3 = copy(
        debug = debug.copy(visible = flag),
    )
}
