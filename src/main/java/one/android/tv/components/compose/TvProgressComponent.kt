package one.android.tv.components.compose

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import one.android.tv.domain.entity.Progress
import app.player.PlayerProgressAccessor
import playerholder.PlayerHolder

/**
 * A convenience composable which displays both a progress bar and a buffered progress bar in one
 * composition.
 *
 * @param holder The holder of the player whose progress and buffered progress should be displayed.
 * @param track The composable which displays the track of the progress and buffered progress
 * @param progress The composable which displays the progress
 * @param secondProgress The composable which displays the buffered progress
 */
@Composable
fun TvProgressComponent(
    holder: PlayerHolder,
    modifier: Modifier = Modifier,
    track: DrawScope.(progress: Progress) -> Unit = {},
    progress: DrawScope.(progress: Progress) -> Unit = {},
    secondProgress: DrawScope.(progress: Progress) -> Unit = {},
) {
    // Keyed on the player so that switching players resets both values to Unspecified instead of
    // briefly drawing the previous player's progress.
    var progressState by remember(holder.player) { mutableStateOf(Progress.Unspecified) }
    var bufferedState by remember(holder.player) { mutableStateOf(Progress.Unspecified) }
    // The state is read only inside onDraw, so each new progress value redraws the canvas. The
    // track is drawn first and the buffered bar last, on top of the other two.
    Canvas(
        modifier = modifier,
        onDraw = {
            track(progressState)
            progress(progressState)
            secondProgress(bufferedState)
        },
    )

    // Follows the playback progress of the current player
    LaunchedEffect(holder.player) {
        // Keyed on the same player, so a player change cancels this collection and starts one for
        // the new player.
        PlayerProgressAccessor.getProgress(holder.player).collect { progressState = it }
    }

    // Follows the buffered progress of the current player
    LaunchedEffect(holder.player) {
        PlayerProgressAccessor.getBufferedProgress(holder.player).collect { bufferedState = it }
    }
}
