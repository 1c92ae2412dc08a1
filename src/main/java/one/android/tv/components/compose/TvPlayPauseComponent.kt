/*
 * Picks one of two composables from the holder's player state: onPlay while it reports Playing,
 * onPause for every other state, including the initial Idle before anything is collected.
 */
package one.android.tv.components.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import playerholder.PlayerHolder
import playerholder.getPlayer
import model.PlayerState2

@Composable
fun TvPlayPauseComponent(
    holder: PlayerHolder,
    onPlay: @Composable () -> Unit,
    onPause: @Composable () -> Unit,
) {
    val player = holder.getPlayer()
    var statePlayer by remember(player) {
        mutableStateOf<PlayerState2>(PlayerState2.Idle)
    }

    // Restarts collection when the holder returns a different player; collect suspends until the
    // effect leaves composition.
    LaunchedEffect(holder.getPlayer()) {
        holder.getPlayer().getState().collect { state ->
            statePlayer = state
        }
    }
    if (statePlayer is PlayerState2.Playing) {
        onPlay()
    } else {
        onPause()
    }
}
