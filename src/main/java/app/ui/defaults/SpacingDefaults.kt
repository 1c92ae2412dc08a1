package app.ui.defaults

import androidx.compose.ui.unit.dp

/**
 * iconBoxSize matches the 28dp medium cell icon and the group header iconSize.
 */
object SpacingDefaults {
    val smallSpace = 4.dp
    val iconBoxSize = 28.dp
    val mediumSpace = 20.dp
}
