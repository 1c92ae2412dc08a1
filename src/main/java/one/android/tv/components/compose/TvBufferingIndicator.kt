package one.android.tv.components.compose

import androidx.compose.runtime.Composable
import playerholder.PlayerHolder

/**
 * While [isBuffering] follows the player (the page that plays), content shows only while the
 * player buffers; otherwise it always shows.
 */
@Composable
fun TvBufferingIndicator(
    holder: PlayerHolder,
    isBuffering: Boolean,
    content: @Composable () -> Unit,
) {
    if (isBuffering) {
        TvBufferingComponent(holder, content)
    } else {
        content()
    }
}
