/*
 * Shows the given content only while the holder's player reports a Buffering state, and emits
 * nothing otherwise. A LaunchedEffect collects the player's state stream and mirrors each value
 * into Compose state, which starts as Idle, so nothing shows until the first Buffering value
 * arrives.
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
fun TvBufferingComponent(
    holder: PlayerHolder,
    content: @Composable () -> Unit,
) {
    val player = holder.getPlayer()
    // Keyed on the player, so switching players resets the state to Idle.
    var statePlayer by remember(player) {
        mutableStateOf<PlayerState2>(PlayerState2.Idle)
    }

    LaunchedEffect(holder.getPlayer()) {
        holder.getPlayer().getState().collect { state ->
            statePlayer = state
        }
    }

    when (statePlayer) {
        is PlayerState2.Buffering -> {
            content()
        }
        else -> Unit
    }
}
