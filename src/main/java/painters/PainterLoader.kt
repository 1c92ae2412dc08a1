package painters

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource as composePainterResource

/**
 * Loads a drawable resource id as a Compose painter.
 */
object PainterLoader {
    @Composable
    fun painterResource(id: Int): Painter = composePainterResource(id)
}
