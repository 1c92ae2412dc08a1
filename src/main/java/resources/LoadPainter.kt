package resources

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/**
 * The painter of the drawable resource [id], for Compose.
 */
@Composable
fun loadPainter(@DrawableRes id: Int): Painter = painterResource(id)
