/*
 * Contract for an effect with a size, a composable draw call, and a mapping from sizes to offsets.
 */
package effect

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize

interface DrawEffect {
    val width: DpSize

    @Composable
    fun draw(modifier: Modifier)

    fun mapValue(coord: DpSize): DpOffset
}
