package tokens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import app.ui.defaults.GroupHeaderDefaults

/**
 * The spacing of a group header: its minimum height, its padding and the space between its parts.
 */
object GroupHeaderSpacing {
    val minHeight: Dp = GroupHeaderDefaults.height
    val padding: PaddingValues = PaddingValues(start = GroupHeaderDefaults.startPadding, end = GroupHeaderDefaults.endPadding)
    val contentSpacing: Dp = GroupHeaderDefaults.paddingMedium
}
