/*
 * Cell icon sizing: a 48dp minimum height and a lookup from the left main size to an icon size of
 * 24–32dp.
 */
package app.ui.defaults

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.cell.content.Cell

object IconDefaults {
    val minimumHeight = 48.dp

    fun iconSizeFor(size: Cell.Left.Main.Size): Dp {
        return when (size) {
            Cell.Left.Main.Size.Small -> 24.dp
            Cell.Left.Main.Size.Medium -> 28.dp
            Cell.Left.Main.Size.Large -> 32.dp
        }
    }
}
