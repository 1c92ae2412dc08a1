/*
 * Fixed dimensions for a group header: paddings, spacing, icon sizes and height, plus a lookup
 * from the right icon's container size to its Dp.
 */
package app.ui.defaults

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.group.header.GroupHeader

object GroupHeaderDefaults {
    val startPadding = 4.dp
    val endPadding = 4.dp
    val paddingMedium = 12.dp
    val iconSize = 28.dp
    val spacingLarge = 16.dp
    val height = 46.dp
    val titleIconSize = 24.dp
    val subtitleIconSize = 16.dp
    val subtitleSpacing = 4.dp

    /**
     * The when covers all three container sizes with no else branch, so adding a size without
     * adding a case here fails to compile.
     */
    fun containerSizeFor(size: GroupHeader.Right.Icon.ContainerSize): Dp {
        return when (size) {
            GroupHeader.Right.Icon.ContainerSize.Small -> 30.dp
            GroupHeader.Right.Icon.ContainerSize.Medium -> 36.dp
            GroupHeader.Right.Icon.ContainerSize.Large -> 44.dp
        }
    }
}
