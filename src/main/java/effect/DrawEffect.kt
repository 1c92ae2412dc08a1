package effect

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Effects expose a width and map Long coordinates through mapValue.
 */
interface DrawEffect {
    val width: Long

    fun draw(modifier: Modifier, c: Composer, y: Int)

    fun mapValue(coord: Long): Long
}
