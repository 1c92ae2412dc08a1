/*
 * Exposes a fixed set of drawable icons as Compose painters. Each property has a composable getter
 * that resolves its IconDrawables id through PainterLoader.painterResource on every read, so it
 * can be read only inside a composition and has no backing field of its own.
 */
package compose.icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import icons.IconDrawables
import painters.PainterLoader.painterResource

/**
 * Contains icons for compose usage.
 */
object VkIcons {
    /**
     * The trailing number in each property name matches the size suffix of its drawable id, as 28
     * does here.
     */
    val ArrowLeftOutline28: Painter
        @Composable get() = painterResource(IconDrawables.ic_arrow_left_outline_28)

    val Backspace28: Painter
        @Composable get() = painterResource(IconDrawables.ic_backspace_28)

    val Cancel24: Painter
        @Composable get() = painterResource(IconDrawables.ic_cancel_24)

    val Done24: Painter
        @Composable get() = painterResource(IconDrawables.ic_done_24)

    val ErrorCircleOutline28: Painter
        @Composable get() = painterResource(IconDrawables.ic_error_circle_outline_28)

    val FilmStripOutline28: Painter
        @Composable get() = painterResource(IconDrawables.ic_film_strip_outline_28)

    val HelpOutline28: Painter
        @Composable get() = painterResource(IconDrawables.ic_help_outline_28)

    val HistoryBackwardOutline24: Painter
        @Composable get() = painterResource(IconDrawables.ic_history_backward_outline_24)

    val ListPlayOutline28: Painter
        @Composable get() = painterResource(IconDrawables.ic_list_play_outline_28)

    val SearchOutline24: Painter
        @Composable get() = painterResource(IconDrawables.ic_search_outline_24)
}
